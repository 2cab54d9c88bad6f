/*
 * Single no-argument callback that carries no data to whoever implements it.
 */
package app.camera.core.common.listener;

public interface OnViewActionListener {
	
	public void onAction();

}

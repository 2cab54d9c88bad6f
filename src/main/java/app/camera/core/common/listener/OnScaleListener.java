/*
 * Callback with a scale factor and a focus point's x and y.
 */
package app.camera.core.common.listener;

public interface OnScaleListener {
	
	public void onScale(float scaleFactor, float focusX, float focusY);

}

/*
 * Callback with two hooks, each given a pair of x and y floats.
 */
package app.camera.core.common.listener;

public interface OnDragListener {

	public void onDrag(float diffX, float diffY);

	public void onMove(float x, float y);

}

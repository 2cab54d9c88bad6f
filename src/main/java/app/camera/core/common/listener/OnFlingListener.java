/*
 * Callback given two MotionEvents and x and y velocities, returning a boolean.
 */
package app.camera.core.common.listener;

import android.view.MotionEvent;

public interface OnFlingListener {
	
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}

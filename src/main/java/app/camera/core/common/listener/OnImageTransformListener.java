/*
 * Callback passing an ImageView together with x and y translation floats.
 */
package app.camera.core.common.listener;

import android.widget.ImageView;

public interface OnImageTransformListener {
	public void onTransform(ImageView imageView, float transX, float transY);
}

/*
 * Callback passing any View together with x and y translation floats.
 */
package app.camera.core.common.listener;

import android.view.View;

public interface OnViewTransformListener {
	public void onTransform(View view, float transX, float transY);
}

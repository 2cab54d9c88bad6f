/*
 * Callback handed the ImageView it concerns, with no other data.
 */
package app.camera.core.common.listener;

import android.widget.ImageView;

public interface OnImageReadyListener {

	public void onImageReady(ImageView imageView);

}

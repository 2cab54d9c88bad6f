/*
 * Static checks on an ImageView. A null scale type gives false, MATRIX throws
 * IllegalStateException, and any other type gives true; hasDrawable reports whether a drawable is
 * set.
 */
package app.camera.core.common.listener;

import android.widget.ImageView;

public class ImageViewUtils {

	public static boolean isScaleTypeSupported(ImageView.ScaleType type) {
		if (type == null) {
			return false;
		} else {
			switch (type) {
				case MATRIX:
					throw new IllegalStateException(
							"Matrix scale type is not supported");
				default:
					return true;
			}
		}

	}

	public static boolean hasDrawable(ImageView imageView) {
		return imageView.getDrawable() != null;
	}

}

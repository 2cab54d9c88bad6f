/*
 * Callback that hands a single RectF to whoever implements it.
 */
package app.camera.core.common.listener;

import android.graphics.RectF;

public interface OnRectChangeListener {

	public void onRectChanged(RectF rect);

}

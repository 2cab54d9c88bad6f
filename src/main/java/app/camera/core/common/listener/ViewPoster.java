/*
 * Schedules a Runnable on a View. On API 16 and up it uses postOnAnimation, which runs it on the
 * next animation frame. On older versions it falls back to postDelayed with 16 ms, about one frame
 * at 60 fps.
 */
package app.camera.core.common.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class ViewPoster {

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void postOnAnimationApi16(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

	public static void post(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postOnAnimationApi16(view, runnable);
		} else {
			view.postDelayed(runnable, 16);
		}
	}

}

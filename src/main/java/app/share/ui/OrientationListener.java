/*
 * Forwards the device orientation in degrees to a ProgressListener through onProgress2, skipping
 * ORIENTATION_UNKNOWN readings. Callbacks arrive only after enable() is called, and a null
 * listener simply ignores them.
 */
package app.share.ui;

import android.content.Context;
import android.view.OrientationEventListener;

import app.schedule.callback.ProgressListener;

public class OrientationListener extends OrientationEventListener {

    public ProgressListener listener = null;

    public OrientationListener(Context context, ProgressListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) return;
        if (null != listener) {
            listener.onProgress2(orientation);
        }
    }
}

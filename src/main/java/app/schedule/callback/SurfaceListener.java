/*
 * Callbacks for surface destruction and for each SurfaceTexture update passed in.
 */
package app.schedule.callback;

import android.graphics.SurfaceTexture;

public interface SurfaceListener {
    void onSurfaceDestroyed();

    void onSurfaceTextureUpdated(SurfaceTexture surface);
}

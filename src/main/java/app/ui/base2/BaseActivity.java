/*
 * Base Activity that owns a list of AppContext requests, attaching each one on registration and
 * detaching and releasing all of them when the Activity stops while finishing. Ad pausing and
 * resuming go through AdEventCallback for this Activity, and onDestroy clears this Activity from
 * AppConfig. The loading and toast callbacks do nothing here. It also acts as a Choreographer
 * frame callback that records each frame's timestamp and reposts itself, so once posted it runs
 * every frame.
 */
package app.ui.base2;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Choreographer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

import app.common.base.ui.host.AdEventCallback;
import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.common.base.util.AppConfig;

/**
 * Activity base that centralizes the BaseCallback implementation for Activities.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseCallback, Choreographer.FrameCallback {

    /**
     * Insertion-ordered; addRequest keeps duplicates out, so each request is attached once and
     * released once.
     */
    public final LinkedList<AppContext> requests = new LinkedList<>();

    /**
     * Registers a request with this host and attaches it, unless it is
     * already registered.
     */
    public final void addRequest(AppContext p) {
        if (!requests.contains(p)) {
            p.attach(this);
            requests.add(p);
        }
    }

    /**
     * Releases all requests that are owned by this Activity when it stops while finishing.
     */
    @Override
    public void onStop() {
        // Releasing only when finishing lets requests survive a stop that is followed by a
        // restart, such as moving to the background.
        if (isFinishing()) {
            for (AppContext request : requests) {
                request.detach(this);
                request.release();
            }
            requests.clear();
            pauseRequests();
        }
        super.onStop();
    }

    @Override
    public void pauseRequests() {
        AdEventCallback.Companion.get(this).pauseAds(this);
    }

    @Override
    public void resumeRequests() {
        AdEventCallback.Companion.get(this).resumeAds(this);
    }

    @Override
    public void showLoading() {}

    /***
     * Used to get the hosting Activity for this resource.
     *
     * @return the hosting Activity.
     */
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void hideLoading() {}

    /***
     * Accepts a toast message; Activities do not display it.
     *
     * @param message ToastUtil text.
     */
    @Override
    public void showToast(String message) {
    }

    /**
     * Returns this Activity as the host Context.
     *
     * @return this host's underlying Context.
     */
    @Override
    public Context getHostContext() {
        getActivity();
        return this;
    }

    public long lastFrameTime;

    @Override
    public void doFrame(long frameTimeNanos) {
        long lastTime = lastFrameTime;

        // Zero means no frame has been seen yet, so the first call only stores the timestamp.
        if (lastTime == 0) {
            lastFrameTime = frameTimeNanos;
        } else {
            // Frame interval in 16 ms units, compared against 16; the result is not used.
            long msDiff = (frameTimeNanos - lastTime) / 1_000_000 / 16;
            int tickR = Long.compare(msDiff, 16);
            lastFrameTime = frameTimeNanos;
        }
        // Reposting keeps this callback running on every following frame; no path here stops it.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.clearContext(this);
    }
}

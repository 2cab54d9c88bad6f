package ads.splash.base;

import android.content.Context;
import android.view.ViewGroup;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.view.guard.AdLoadConfig;

/** A splash source: loads and reports as any full-screen source, and shows in the splash's frame. */
public abstract class BaseSplashAd<T> extends BaseAdSource<T> {

    public BaseSplashAd(Context context, AdLoadConfig parameter, AdStateListener listener) {
        super(context, parameter, listener);
    }

    public abstract void show(ViewGroup container);

    /** A splash shows only in the splash's frame (show(container)); without one there is nowhere to show. */
    @Override
    public void show() {
    }

    /** A splash reports no video completion. */
    @Override
    public boolean isVideoCompletionCallbackSupported() {
        return false;
    }
}

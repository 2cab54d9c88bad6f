package ad.sdk.core.ads.fullscreen;

import android.content.Context;

import ad.callback.AdDismissListener;
import ad.callback.AdEventListener;
import ad.callback.AdListenerFactory;
import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.view.guard.AdLoadConfig;

/**
 * A full-screen (interstitial) source: it loads and reports as any full-screen source, says whether
 * its ad is a video, and is heard through a dismiss listener (AdListenerFactory's wrappers).
 */
public abstract class AdBase<T> extends BaseAdSource<T> {

    public AdBase(Context context, AdLoadConfig parameter, AdStateListener listener) {
        super(context, parameter, listener);
    }

    public abstract boolean isVideoType();

    @Override
    public boolean isVideoCompletionCallbackSupported() {
        return isVideoType();
    }

    public void setEventListener(AdDismissListener listener) {
        if (listener == null) {
            setEventListener((ad.callback.AdEventListenerProvider) null);
        } else if (listener instanceof AdEventListener) {
            setEventListener(AdListenerFactory.createStateWrapper(this, (AdEventListener) listener));
        } else {
            setEventListener(AdListenerFactory.createListAdapter(this, listener));
        }
    }
}

package ads.fullscreen;

import android.view.View;

import java.util.List;

import ad.callback.AdCloseListener;

/** Hears a native ad being laid out in its views and being given a close listener (and, as an AppListener, its unit's session). */
public interface AdEventListener extends AppListener {
    void onViewPrepared(NativeAdView ad, AdViewConfig config, List<View> clickViews);

    void onCloseListenerSet(NativeAdView ad, AdCloseListener closeListener, String unitId);
}

package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's ad loader, which no package registry serves: a request
 * is answered by the placeholder ad network (a placeholder ad, an empty answer for no fill, or an error).
 */
public class KsLoadManager {
    /** The placeholder network's id for the Kwad network. */
    public static final int NETWORK_ID = 10;
    KsLoadManager() {
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        PlaceholderAdNetwork.request(NETWORK_ID, String.valueOf(scene.posId), new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                listener.onFeedAdLoad(Collections.<KsFeedAd>singletonList(new PlaceholderFeedAd(ad)));
            }

            public void onFailed(int code, String message) {
                if (PlaceholderAdNetwork.answer == PlaceholderAdNetwork.Answer.NO_FILL) {
                    listener.onFeedAdLoad(Collections.<KsFeedAd>emptyList());
                } else {
                    listener.onError(code, message);
                }
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    /** A loaded feed ad: its view shows the placeholder ad once it is attached. */
    private static final class PlaceholderFeedAd implements KsFeedAd {
        private final PlaceholderAdNetwork.PlaceholderAd ad;
        private AdInteractionListener listener;

        PlaceholderFeedAd(PlaceholderAdNetwork.PlaceholderAd ad) {
            this.ad = ad;
        }

        public View getFeedView(Context context) {
            final FrameLayout view = new FrameLayout(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    view.removeOnAttachStateChangeListener(this);
                    ad.show(view, new PlaceholderAdNetwork.ShowCallback() {
                        public void onShown() {
                            if (listener != null) listener.onAdShow();
                        }

                        public void onClicked() {
                            if (listener != null) listener.onAdClicked();
                        }

                        public void onSkipped() {
                            if (listener != null) listener.onDislikeClicked();
                        }

                        public void onRewarded() {
                        }

                        public void onTimeOver() {
                        }
                    });
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
            return view;
        }

        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        public int getECPM() {
            return 0;
        }

        public void setBidEcpm(int price) {
            // no network to tell the winning price here
        }
    }
}

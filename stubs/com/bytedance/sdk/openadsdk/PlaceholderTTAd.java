package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in support for the Pangolin (openadsdk) SDK, which no registry serves: a loaded feed, draw or express ad from
 * the placeholder ad network. Its view shows the placeholder once it is in a window; a self-rendered ad reports its
 * showing once its container is in a window and a tap on a registered view as its click.
 */
final class PlaceholderTTAd implements TTDrawFeedAd, TTNativeExpressAd {
    private final Context context;
    private final PlaceholderAdNetwork.PlaceholderAd ad;
    private ExpressRenderListener renderListener;
    private ExpressAdInteractionListener expressListener;
    private AdInteractionListener interactionListener;
    private FrameLayout view;

    PlaceholderTTAd(Context context, PlaceholderAdNetwork.PlaceholderAd ad) {
        this.context = context;
        this.ad = ad;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return ad.unitId;
    }

    public String getButtonText() {
        return "";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setPauseIcon(Bitmap icon, int size) {
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    /** The ad's own (video) view: the placeholder shows in it once it is in a window. */
    public View getAdView() {
        if (view == null) {
            view = new FrameLayout(context);
            final View shown = view;
            ad.showWhenAttached(view, new PlaceholderAdNetwork.ShowCallback() {
                public void onShown() {
                    if (expressListener != null) expressListener.onAdShow(shown, getInteractionType());
                }

                public void onClicked() {
                    if (expressListener != null) expressListener.onAdClicked(shown, getInteractionType());
                    if (interactionListener != null) interactionListener.onAdClicked(shown, PlaceholderTTAd.this);
                }

                public void onSkipped() {
                }

                public void onRewarded() {
                }

                public void onTimeOver() {
                }
            });
        }
        return view;
    }

    public void render() {
        View rendered = getAdView();
        if (renderListener != null) renderListener.onRenderSuccess(rendered, -1, -2, true);
        if (expressListener != null) expressListener.onRenderSuccess(rendered, -1, -2);
    }

    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        interactionListener = listener;
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View creativeView : creativeViews) {
            creativeView.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                listener.onAdShow(PlaceholderTTAd.this);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        renderListener = null;
        expressListener = null;
        interactionListener = null;
    }
}

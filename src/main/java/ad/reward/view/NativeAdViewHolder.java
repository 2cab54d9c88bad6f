/*
 * Holds references to the views of one native ad layout, from text views and images to the media
 * container and action button, so ad rendering code can reach them through one object. Each view
 * is a public field and, except mediaContainer, which has only a setter, also has a final getter
 * and setter that read or write that same field. Fields stay null until something assigns them.
 * Subclasses add further views, and the binder constructor passes its binder to setViewBinder.
 */
package ad.reward.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

public abstract class NativeAdViewHolder {

    /**
     * Written through setMediaContainer or directly, but never returned by a getter, so callers
     * read this field itself.
     */
    public RelativeLayout mediaContainer;
    public LinearLayout containerLayout;

    public TextView closeView;
    public TextView disclaimerView;
    public TextView advertiserView;
    public TextView headlineView;
    public TextView bodyView;
    public TextView ratingView;
    public TextView titleView;
    public TextView captionView;
    public TextView sourceView;
    public TextView appNameView;
    public ImageView mediaView;
    public ImageView iconView;
    public Button actionButton;

    /**
     * Leaves every view null; callers must assign the fields, through setters or directly, before
     * the holder is used.
     */
    public NativeAdViewHolder() {
    }

    /**
     * Passes the binder to setViewBinder, the only place in this class where a binder is accepted.
     */
    public NativeAdViewHolder(GMViewBinder binder) {
        setViewBinder(binder);
    }

    /**
     * Final, like every accessor here, so subclasses cannot change how these fields are read or
     * written.
     */
    public final void setMediaContainer(RelativeLayout mediaContainer) {
        this.mediaContainer = mediaContainer;
    }

    /**
     * Getters return the stored reference itself, so a view that was never set, or was set to
     * null, reads back as null.
     */
    public final LinearLayout getContainerLayout() {
        return containerLayout;
    }

    public final void setContainerLayout(LinearLayout containerLayout) {
        this.containerLayout = containerLayout;
    }

    public final TextView getCloseView() {
        return closeView;
    }

    public final void setCloseView(TextView closeView) {
        this.closeView = closeView;
    }

    public final TextView getDisclaimerView() {
        return disclaimerView;
    }

    public final void setDisclaimerView(TextView disclaimerView) {
        this.disclaimerView = disclaimerView;
    }

    public final TextView getAdvertiserView() {
        return advertiserView;
    }

    public final void setAdvertiserView(TextView advertiserView) {
        this.advertiserView = advertiserView;
    }

    public final TextView getHeadlineView() {
        return headlineView;
    }

    public final void setHeadlineView(TextView headlineView) {
        this.headlineView = headlineView;
    }

    public final TextView getBodyView() {
        return bodyView;
    }

    public final void setBodyView(TextView bodyView) {
        this.bodyView = bodyView;
    }

    public final TextView getRatingView() {
        return ratingView;
    }

    public final void setRatingView(TextView ratingView) {
        this.ratingView = ratingView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public final TextView getCaptionView() {
        return captionView;
    }

    public final void setCaptionView(TextView captionView) {
        this.captionView = captionView;
    }

    public final TextView getSourceView() {
        return sourceView;
    }

    public final void setSourceView(TextView sourceView) {
        this.sourceView = sourceView;
    }

    public final TextView getAppNameView() {
        return appNameView;
    }

    public final void setAppNameView(TextView appNameView) {
        this.appNameView = appNameView;
    }

    public final ImageView getMediaView() {
        return mediaView;
    }

    public final void setMediaView(ImageView mediaView) {
        this.mediaView = mediaView;
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public final Button getActionButton() {
        return actionButton;
    }

    public final void setActionButton(Button actionButton) {
        this.actionButton = actionButton;

    }

    public final void setViewBinder(GMViewBinder binder) {
    }
}

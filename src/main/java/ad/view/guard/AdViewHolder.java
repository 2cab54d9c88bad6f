package ad.view.guard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ads.fullscreen.AdViewConfig;
import app.ads.splash.ActivityUtils;

/** The views of the layout a native ad is shown in, found by the ids its AdViewConfig names. */
public class AdViewHolder {
    public ViewGroup container;
    /** The activity the layout shows in. */
    public Activity activity;
    public ViewGroup frame;
    public TextView titleView;
    public TextView textView;
    public ImageView iconView;
    public View mediaView;
    /** The call-to-action button. */
    public TextView view;
    /** The ad-choice (close) view. */
    public View closeButton;
    /** The pause icon a draw ad's video shows, and its size. */
    public Bitmap pauseIcon;
    public int pauseIconSize;

    public static AdViewHolder create(ViewGroup container, AdViewConfig config) {
        AdViewHolder holder = new AdViewHolder();
        holder.container = container;
        if (container == null) {
            return holder;
        }
        holder.activity = ActivityUtils.getActivity(container);
        holder.titleView = find(container, config.titleId, TextView.class);
        holder.textView = find(container, config.textId, TextView.class);
        holder.iconView = find(container, config.iconImageId, ImageView.class);
        holder.mediaView = find(container, config.mediaViewId, View.class);
        holder.view = find(container, config.callToActionId, TextView.class);
        holder.closeButton = find(container, config.adChoiceViewGroupId, View.class);
        View media = holder.mediaView;
        if (media instanceof ViewGroup) {
            holder.frame = (ViewGroup) media;
        }
        return holder;
    }

    private static <V extends View> V find(ViewGroup container, int id, Class<V> type) {
        if (id == 0) {
            return null;
        }
        View found = container.findViewById(id);
        return type.isInstance(found) ? type.cast(found) : null;
    }
}

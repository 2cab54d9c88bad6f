/*
 * Shows share targets in a RecyclerView capped at maxCount rows, where the last row turns into a
 * "more" entry when the list is longer. A header at position 0 and items flagged as "more" use
 * their own icon resources, while other entries get their activity icon from the package manager.
 * Every icon view is tagged with its entry, or null for the truncation row, so one shared listener
 * can route clicks to ShareCallback. When showTimeline is set, a repeating scale animation is
 * prepared and the icon of one matching target activity is remembered so that stopAnimation can
 * clear it.
 */
package app.share.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sticker.share.PickShareAppInfo;
import cn.selvorix.R;

public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ShareItemHolder> {
    public interface ShareCallback {
        void onMoreClick();

        void onAppClick(PickShareAppInfo info);
    }

    public Context context;
    public List<PickShareAppInfo> items;
    public LayoutInflater inflater;
    public ShareCallback callback;
    /**
     * 0 selects item_share_app and shows the divider under a header row; any other value selects
     * item_share_app_co and never touches the divider for the header.
     */
    public int mode = 0;
    public int maxCount = 5;
    public ScaleAnimation animation;
    public boolean showTimeline = false;
    /**
     * Holds the icon of the most recently bound row whose activity name matched; binding another
     * matching row replaces it.
     */
    public ImageView timelineIcon;

    public ShareListAdapter(Context context, List<PickShareAppInfo> items, ShareCallback callback, int mode, boolean showTimeline) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.mode = mode;
        if (items != null) {
            this.items.addAll(items);
        }
        this.showTimeline = showTimeline;
        if (showTimeline) {
            initAnimation();
        }
    }

    /**
     * Leaves mode at 0 and showTimeline false, so initAnimation is never called and animation
     * stays null.
     */
    public ShareListAdapter(Context context, List<PickShareAppInfo> items, ShareCallback callback) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // With 9 items and maxCount 5 this gives 5 rows, row 4 becomes "more" and 4 apps appear;
        // with 3 items it gives 3 rows and no "more" row.
        return Math.min(items.size(), maxCount);
    }

    @Override
    public ShareItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root;
        if (mode == 0) {
            root = inflater.inflate(R.layout.item_share_app, parent, false);
        } else {
            root = inflater.inflate(R.layout.item_share_app_co, parent, false);
        }
        return new ShareItemHolder(root);
    }

    /**
     * Each step is guarded because either reference may be null, for example after the
     * three-argument constructor or before a matching row has been bound.
     */
    public void stopAnimation() {
        if (timelineIcon != null) {
            timelineIcon.clearAnimation();
        }
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public void onBindViewHolder(ShareItemHolder holder, int position) {
        // When the list is truncated, the last visible slot becomes the "more" entry
        if (items.size() > maxCount && position == maxCount - 1) {
            holder.icon.setImageResource(R.drawable.common_icon_more);
            holder.name.setText(R.string.store_more);
            holder.icon.setTag(null);
        } else {
            PickShareAppInfo info = items.get(position);
            // A header is honoured only at position 0. An item flagged as a header anywhere else
            // falls through to the "more"-item or package-manager branches.
            if (position == 0 && info.isHeader()) {
                holder.icon.setImageResource(info.getIconRes());
                holder.name.setText(info.getLabel());
                if (mode == 0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
            } else {
                if (info.isMoreItem()) {
                    // Hidden again explicitly because holders are recycled, and a view that once
                    // showed the header divider would otherwise keep it.
                    holder.lineView.setVisibility(View.GONE);
                    holder.icon.setImageResource(info.getIconRes());
                    holder.name.setText(info.getLabel());
                } else {
                    holder.lineView.setVisibility(View.GONE);
                    // A failed lookup is swallowed before the label is set, so both icon and label
                    // keep whatever the recycled view showed. The tag is still set after the try.
                    try {
                        ComponentName componentName = new ComponentName(info.getPackageName(), info.getActivityName());
                        Drawable drawable = context.getPackageManager().getActivityIcon(componentName);
                        holder.icon.setImageDrawable(drawable);
                        holder.name.setText(info.getLabel());
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
            holder.icon.setTag(info);
            // The constant is placed first, so a null activity name compares as false instead of
            // throwing.
            if (showTimeline && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(info.getActivityName())) {
                timelineIcon = holder.icon;
            }
        }
        holder.icon.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback == null) return;
            Object object = v.getTag();
            if (object == null) {
                callback.onMoreClick();
            } else if (object instanceof PickShareAppInfo) {
                PickShareAppInfo info = (PickShareAppInfo) object;
                callback.onAppClick(info);
            }
        }
    };

    public final void initAnimation() {
        // Scales from 100% to 115% around the view's centre over 400 ms, then plays in reverse.
        // Integer.MAX_VALUE repeats keep it running until it is cancelled.
        animation = new ScaleAnimation(1, 1.15f, 1, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Integer.MAX_VALUE);
    }

    public void setMaxCount(int maxCount) {
        // Stored without a range check, unlike the grid adapter. getItemCount and onBindViewHolder
        // read it the next time RecyclerView queries the adapter.
        this.maxCount = maxCount;
    }

    public static class ShareItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public View lineView;

        public ShareItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.share_app_icon_view);
            name = (TextView) itemView.findViewById(R.id.share_app_name);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}

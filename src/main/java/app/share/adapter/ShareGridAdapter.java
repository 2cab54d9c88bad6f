/*
 * Shows share targets in a RecyclerView grid of equal-width cells, capping the number of cells and
 * turning the last cell into a "more" cell when there are too many apps. Each cell's icon view
 * carries its PickShareAppInfo as a tag, or null for the "more" cell. One shared click listener
 * reads that tag to decide which ShareListener method to call. The items list is a private copy,
 * so later changes to the caller's list are not shown.
 */
package app.share.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.media.util.DisplayUtil;
import sticker.share.PickShareAppInfo;
import cn.selvorix.R;

public class ShareGridAdapter extends RecyclerView.Adapter<ShareGridAdapter.GridItemHolder> {

    public interface ShareListener {
        void onMoreClick();

        void onAppClick(PickShareAppInfo info);
    }

    public Context context;
    public List<PickShareAppInfo> items;
    public LayoutInflater mInflater;
    public ShareListener listener;
    /**
     * A value of 1 selects the cancel layout and lets a positive icon resource replace the
     * package-manager icon lookup; any other value uses the plain layout and always looks the icon
     * up.
     */
    public int mode = 0;
    public int maxItems = 8;
    public int itemWidth;

    public ShareGridAdapter(Context context, List<PickShareAppInfo> items, int col, ShareListener listener, int mode) {
        this.context = context;
        this.items = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.mode = mode;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Screen width minus twice the value DisplayUtil.dp gives for 10.0F, split evenly over col
        // columns. For example, 1080 pixels, a result of 30 and col 4 give (1080 - 60) / 4 = 255.
        // A col of 0 divides a float by zero, and the int cast turns the infinity into
        // Integer.MAX_VALUE.
        this.itemWidth = (int) (((float) (width) - DisplayUtil.dp(context, 10.0F) * 2) / col);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        // With 12 items and maxItems 8 this returns 8, and onBindViewHolder turns slot 7 into the
        // "more" cell, so only 7 apps appear.
        if (items.size() > maxItems) return maxItems;
        return items.size();
    }

    @Override
    public GridItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root;
        if (mode == 1) {
            root = mInflater.inflate(R.layout.square_share_item_view_cancel, parent, false);
        } else {
            root = mInflater.inflate(R.layout.square_share_item_view, parent, false);
        }
        return new GridItemHolder(root, itemWidth);
    }

    @Override
    public void onBindViewHolder(GridItemHolder holder, int position) {
        // When the list is truncated, the last visible slot becomes the "more" entry
        if (items.size() > maxItems && position == maxItems - 1) {
            holder.icon.setImageResource(R.drawable.icon_share_more_orange);
            holder.name.setText(R.string.store_more);
            holder.icon.setTag(null);
        } else {
            PickShareAppInfo info = items.get(position);
            // In mode 1 an icon resource of 0 or less means none was given, so the code falls back
            // to the icon of the named activity.
            if (mode == 1 && info.getIconRes() > 0) {
                holder.icon.setImageResource(info.getIconRes());
            } else {
                // If the package or activity is not found, the exception is swallowed and the icon
                // view is left as it was. The label and tag below are still set.
                try {
                    ComponentName componentName = new ComponentName(info.getPackageName(), info.getActivityName());
                    Drawable drawable = context.getPackageManager().getActivityIcon(componentName);
                    holder.icon.setImageDrawable(drawable);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            holder.name.setText(info.getLabel());
            holder.icon.setTag(info);
        }
        holder.icon.setOnClickListener(clickListener);
    }

    /**
     * Shared by every cell. A null tag means the "more" cell and any PickShareAppInfo tag means an
     * app. Nothing happens when no listener was given.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener == null) return;
            Object object = view.getTag();
            if (object == null) {
                listener.onMoreClick();
            } else if (object instanceof PickShareAppInfo) {
                PickShareAppInfo info = (PickShareAppInfo) object;
                listener.onAppClick(info);
            }
        }
    };

    public void setMaxItems(int maxItems) {
        // Zero or negative values are ignored and the previous cap stays, so at least one cell can
        // always be shown.
        if (maxItems > 0) {
            this.maxItems = maxItems;
        }
    }

    public static class GridItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public GridItemHolder(View itemView, int width) {
            super(itemView);
            // Relies on the inflated root having layout params, which inflating with a parent and
            // attachToRoot false provides. Fixing the width to the computed value keeps all
            // columns the same size.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
            icon = (ImageView) itemView.findViewById(R.id.share_app_icon_view);
            name = (TextView) itemView.findViewById(R.id.share_app_name);
        }
    }
}

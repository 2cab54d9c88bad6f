/*
 * Lists the choices of one MenuEntry as text labels in a RecyclerView. setMenu stores the entry
 * and its item list and redraws. Each holder then shows its item's title, marks the entry's
 * selected index with a highlight, and on click writes its position back as the entry's new
 * selected index. Whether WebP is supported is read once in the constructor and decides whether
 * rows are resized.
 */
package app.option.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.List;

import app.camera.util.DisplayUtils;
import app.image.BitmapUtils;
import app.camera.menu.item.MenuEntry;
import app.camera.menu.item.MenuItem2;

public class EffectAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<MenuItem2> items;
    public Boolean webpSupported;
    public MenuEntry menu;

    public EffectAdapter(@NonNull Context context) {
        this.context = context;
        this.webpSupported = BitmapUtils.isWebpSupported(context);
    }

    @Override
    public int getItemCount() {
        // Zero until setMenu supplies a list, so an unbound adapter draws no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof EffectViewHolder) {
            ((EffectViewHolder) viewHolder).bind(menu, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EffectAdapter.EffectViewHolder holder = new EffectAdapter.EffectViewHolder(LayoutInflater.from(context).inflate(R.layout.d4, parent, false));
        return holder;
    }

    public void setShowLabel(boolean showLabel) {
    }

    public void setMenu(MenuEntry menu) {
        this.menu = menu;
        this.items = menu.getItems();
        // Redraws every row, since both the item list and the selection may have changed.
        notifyDataSetChanged();
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView label;
        public View container;
        public View root;
        /**
         * Stored by bind so that onClick reports the row this holder currently shows.
         */
        public int position;
        public MenuEntry menu;

        public EffectViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            container = itemView.findViewById(R.id.a7z);
            label = itemView.findViewById(R.id.b2l);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (menu != null) {
                // Only updates the menu; the rows change colour when the adapter is next rebound,
                // for example through setMenu.
                menu.setSelectedIndex(position);
            }
        }

        // 位置1的条目隐藏，其余条目固定40dp高
        public final void setItemSize(int position) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // For example, positions 0 and 2 get a 40dp-high, content-wide row, while position 1
            // also shrinks to 0 by 0 so it leaves no gap.
            if (position != 1) {
                root.setVisibility(View.VISIBLE);
                params.height = DisplayUtils.dp2px(CameraApp.getGlobalContext(), 40.0F);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                root.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            // The layout params are reapplied so the new size takes effect.
            root.setLayoutParams(params);
        }

        public void bind(MenuEntry menu, int position) {
            this.menu = menu;
            this.position = position;
            label.setText(((MenuItem2) menu.getItems().get(position)).getTitle());

            // The selected row gets the highlight background and white text; other rows use the
            // colour h9 when the entry is selected, and otherwise stay white.
            if (menu.getSelectedIndex() == position) {
                label.setBackgroundResource(R.drawable.ee);
                label.setTextColor(Color.WHITE);
            } else {
                label.setBackgroundColor(Color.TRANSPARENT);
                if (menu.isSelected()) {
                    label.setTextColor(label.getContext().getResources().getColor(R.color.h9));
                } else {
                    label.setTextColor(Color.WHITE);
                }
            }

            if (webpSupported) {
                setItemSize(position);
            }
        }


    }

}

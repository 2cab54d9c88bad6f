/*
 * Shows filter thumbnails with names in a RecyclerView and forwards taps to an OnItemClickListener
 * with the tapped position. setItems supplies the FilterItem list, and updateSelection flips the
 * selected flags in place. Each rebind redraws the name, the thumbnail loaded with Glide from a
 * resource or a path, the text colour, the border or seekbar, and the rotation. setRotation and
 * setDarkText change adapter-wide state that every row reads on its next bind, which is why they
 * redraw the whole list.
 */
package app.ui.filter.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import custom.ext.widget.BorderFrame;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import app.link.route.deeplink.ImageLoader;
import app.core.base.util.filter.model.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter{

    public Context context;
    public List<FilterItem> items;
    public OnItemClickListener listener;
    public boolean darkText;
    /**
     * At 0 the first row is never rotated; setRotation lowers it to -1 so that every row turns,
     * position 0 included.
     */
    public int rotateFromIndex = 0;
    public int rotation = 0;

    public FilterAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FilterViewHolder) {
            ((FilterViewHolder) viewHolder).bind(items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            FilterViewHolder holder = new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.ct, viewGroup, false));
            return holder;
    }


    /**
     * 供外部调用：传入滤镜相关信息的列表并刷新
     * @param items
     */
    public void setItems(List<FilterItem> items) {
        // The list is stored as passed, so updateSelection changes the caller's FilterItem
        // objects.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 切换选中项：取消旧位置的选中，选中新位置
     * @param oldPosition
     * @param newPosition
     */
    public void updateSelection(int oldPosition, int newPosition){
        // Both indices must be valid for items; because the old flag is cleared first, passing the
        // same index twice leaves that item selected, e.g. updateSelection(3, 3) ends with item 3
        // selected.
        items.get(oldPosition).selected = false;
        items.get(newPosition).selected = true;
        notifyDataSetChanged();
    }

    public void setDarkText(boolean darkText) {
        this.darkText = darkText;
        notifyDataSetChanged();
    }

    /**
     *  设置点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        // onClick calls the listener without a check, so set it before rows can be tapped.
        this.listener = listener;
    }

    /**
     * 为了便于使用，我定义了一个自己的OnItemClickListener接口，它返回2个参数，被点击item的view和它的position。
     * 你可以直接在外部类调用进行设置，比如 adapter.setOnItemClickListener
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    // 只旋转位置大于rotateFromIndex的图标
    public final void applyRotation(View target, int position) {
        // Example: with rotateFromIndex 0, position 0 is skipped and position 2 turns by rotation
        // degrees.
        if (position > rotateFromIndex) {
            target.setRotation(rotation);
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
        this.rotateFromIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * FilterViewHolder是内部的一个ViewHolder类，这么做是因为有内部类的优势：方便使用。
     * 我们每次在FilterViewHolder的bind()取出数据后，直接赋值给字段就好。
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View container;
        public View progressLayout;
        public ImageView imageView; //每一个ImageView显示对应position的图片
        public TextView nameText; //每一个TextView显示对应position的filter name
        public BorderFrame frame;//底框，选中时显示边框
        public SeekBar seekBar;//底上的seekbar
        /**
         * Captured in bind so a tap reports the row this holder shows now, not the one it was
         * created for.
         */
        public int position;

        public FilterViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.a71);
            nameText = itemView.findViewById(R.id.ayq);
            imageView = itemView.findViewById(R.id.zj);
            container.setOnClickListener(this);
            frame = itemView.findViewById(R.id.ak9);
            progressLayout = (View) itemView.findViewById(R.id.acb);
            seekBar = itemView.findViewById(R.id.an3);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, position);
        }

        public void bind(FilterItem filterItem, int position) {
            this.position = position;

            // The filter named Original shows a string resource instead of its raw name.
            if ("Original".equals(filterItem.info.name)) {
                nameText.setText(R.string.a8m);
            } else {
                nameText.setText(filterItem.info.name);
            }

            // 0：资源图片，1：路径图片
            switch (filterItem.info.type) {
                case 1:
                    // Path images go through ImageLoader.appendWebpFormat first; both kinds are
                    // cached on disk with DiskCacheStrategy.ALL.
                    Glide.with(container.getContext())
                            .load(ImageLoader.appendWebpFormat(filterItem.info.path))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    break;

                case 0:
                    Glide.with(container.getContext())
                            .load(filterItem.resId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .into(imageView);
                    break;
            }

            if (darkText) {
                nameText.setTextColor(Color.BLACK);
            } else {
                nameText.setTextColor(Color.WHITE);
            }
            // The border is cleared on every bind so a recycled holder does not keep a previous
            // row's border; it is set again only for a selected item without a seekbar.
            frame.setBackgroundResource(0);

            // A row with progress shows the seekbar at info.progress and never the border, even
            // when selected.
            if (filterItem.info.progressEnabled) {
                progressLayout.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setProgress(filterItem.info.progress);
            } else {
                progressLayout.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                if (filterItem.selected) { //seekBar缺失时，根据选中状态显示外部彩色框框
                    frame.setBackgroundResource(R.drawable.eb);
                }
            }

            // Rotation runs last, on the thumbnail only.
            applyRotation(imageView, position);
        }
    }
}

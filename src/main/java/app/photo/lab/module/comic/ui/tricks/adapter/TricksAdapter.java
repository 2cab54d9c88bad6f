package app.photo.lab.module.comic.ui.tricks.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import app.media.util.DisplayUtil;
import app.trick.model.TrickItem;

/**
 * The tricks of one kind in a row: each shows its result picture and name; the picked one is
 * framed. A row shows columnCount items across; a tap hands (position, item) to the callback.
 */
public final class TricksAdapter extends RecyclerView.Adapter<TricksAdapter.Holder> {
    private final int columnCount;
    private final List<TrickItem> list = new ArrayList<>();
    private Function2<Integer, TrickItem, ?> callback;
    private TrickItem selected;
    private int spacing;

    public TricksAdapter(int columnCount) {
        this.columnCount = Math.max(columnCount, 1);
    }

    public final void setCallback(Function2 callback) {
        this.callback = callback;
    }

    public final void setList(List<TrickItem> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public final void setSelected(TrickItem bean) {
        selected = bean;
        notifyDataSetChanged();
    }

    public final TrickItem getSelected() {
        return selected;
    }

    /** The gap between two items, in pixels. */
    public final int getSpacing() {
        return spacing;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        spacing = DisplayUtil.dpToPx(parent.getContext(), 10f);
        int margins = DisplayUtil.dpToPx(parent.getContext(), 40f);
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : (int) DisplayUtil.getScreenWidth(parent.getContext());
        int width = Math.max((parentWidth - margins - spacing * (columnCount - 1)) / columnCount, 1);
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.rgb(60, 60, 70));
        item.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.min(width, DisplayUtil.dpToPx(parent.getContext(), 90f))));
        TextView name = new TextView(parent.getContext());
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(item, image, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TrickItem bean = list.get(position);
        holder.name.setText(bean.getName());
        String picture = bean.getSecondImage();
        if (picture != null && picture.length() > 0) {
            Glide.with(holder.image).load(picture).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        boolean picked = bean == selected || (selected != null && bean.getId() != null && bean.getId().equals(selected.getId()));
        holder.itemView.setSelected(picked);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(picked ? DisplayUtil.dpToPx(holder.itemView.getContext(), 2f) : 0, Color.rgb(255, 90, 95));
        holder.itemView.setBackground(frame);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (callback != null && at != RecyclerView.NO_POSITION) {
                callback.invoke(at, list.get(at));
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView, ImageView image, TextView name) {
            super(itemView);
            this.image = image;
            this.name = name;
        }
    }
}

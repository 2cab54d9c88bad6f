/*
 * RecyclerView adapter for a marquee strip that repeats a list of items endlessly. It claims
 * Integer.MAX_VALUE positions and maps each position back onto the list by remainder. Each holder
 * shows an item's text and, when the item's image string is non-empty, loads that image with
 * Glide.
 */
package app.camera.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bramerel.edit.free.view.marquee.MarqueeView;

import java.util.List;

public final class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.MarqueeViewHolder> {
    /**
     * This is null until setItems is called, and a null or empty list leaves bound rows untouched.
     * Replacing it does not notify the RecyclerView, so visible rows keep old content until they
     * are rebound.
     */
    public List<MarqueeView.Item> items;

    // Reports an endless count so the marquee keeps scrolling; positions wrap around the items.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public MarqueeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qd, viewGroup, false);
        return new MarqueeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MarqueeViewHolder marqueeViewHolder, int position) {
        List<MarqueeView.Item> list = this.items;
        if (list != null && !list.isEmpty()) {
            // Positions past the end wrap around. With 3 items, position 7 binds item 7 % 3 = 1,
            // while positions inside the list use their index directly.
            if (position > list.size() - 1) {
                marqueeViewHolder.bind(list.get(position % list.size()));
            } else {
                marqueeViewHolder.bind(list.get(position));
            }
        }
    }

    public final void setItems(List<MarqueeView.Item> list) {
        this.items = list;
    }

    public static final class MarqueeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView textView;

        public MarqueeViewHolder(View view) {
            super(view);
            View image = view.findViewById(R.id.a0o);
            this.imageView = (ImageView) image;
            View title = view.findViewById(R.id.b01);
            this.textView = (TextView) title;
        }

        public final void bind(MarqueeView.Item item) {
            boolean hasImage = true;
            // When the image string is empty, Glide is skipped and the ImageView keeps whatever a
            // recycled holder showed before.
            if (item.getSecond().length() <= 0) {
                hasImage = false;
            }
            if (hasImage) {
                Glide.with(this.itemView.getContext()).load(item.getSecond()).into(this.imageView);
            }
            this.textView.setText(item.getFirst());
        }
    }
}

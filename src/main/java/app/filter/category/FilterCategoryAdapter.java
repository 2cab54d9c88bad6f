/*
 * Shows filter groups as rows with a banner image, the name with its filter count, and a
 * description, and reports taps on the image or title to an optional callback. The adapter keeps
 * the list handed to setItems and redraws every row when it changes. onBindViewHolder looks up the
 * group by position with getItem and passes it to CategoryHolder.bind, which stores it. The click
 * listeners, attached once when a holder is created, read that stored group at tap time. Taps
 * count only when TimeThrottle.passesHalfSecondThrottle allows them.
 */
package app.filter.category;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.cartoon.filter.download.FilterGroup;
import app.link.route.deeplink.ImageLoader;
import app.camera.util.TimeThrottle;

public final class FilterCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, and every holder gets this same callback.
     */
    public final Function1<FilterGroup, Unit> onItemClick;
    /**
     * Null until setItems is called, and while null the adapter reports zero rows; the caller's
     * list is kept as is, so later edits to it appear only after another notify.
     */
    public List<FilterGroup> items;

    public FilterCategoryAdapter() {
        // With a null callback the rows still display, but taps do nothing.
        this(null);
    }

    public FilterCategoryAdapter(Function1<? super FilterGroup, Unit> onItemClick) {
        // The cast only changes the generic type, and erasure means no check happens at runtime.
        this.onItemClick = (Function1<FilterGroup, Unit>) onItemClick;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.q3, parent, false);
        return new CategoryHolder(view, onItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryHolder) {
            ((CategoryHolder) holder).bind(getItem(position));
        }
    }

    public final FilterGroup getItem(int position) {
        // Out-of-range positions return null instead of throwing; with three items, position 3
        // gives null.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return items == null ? null : items.get(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(@NonNull List<FilterGroup> list) {
        items = list;
        // Every row is rebound, since no diff against the old list is made.
        notifyDataSetChanged();
    }

    public static final class CategoryHolder extends RecyclerView.ViewHolder {

        /**
         * Read when the row is tapped, so a recycled holder reports the group it shows now; it is
         * null before the first bind or after binding null.
         */
        public FilterGroup item;
        public final ImageView picView;

        public final TextView titleView;
        public final TextView nameView;
        public final TextView descView;

        public CategoryHolder(@NonNull View view, @Nullable Function1<? super FilterGroup, Unit> onItemClick) {
            super(view);
            picView = view.findViewById(R.id.a19);
            titleView = view.findViewById(R.id.b3v);
            nameView = view.findViewById(R.id.b3d);
            descView = view.findViewById(R.id.axy);
            if (picView != null) {
                picView.setOnClickListener(v -> {
                    // Both listeners run the same check, so the image and the title share one
                    // throttle.
                    if (TimeThrottle.passesHalfSecondThrottle() && onItemClick != null) {
                        onItemClick.invoke(item);
                    }
                });
            }
            if (titleView != null) {
                titleView.setOnClickListener(v -> {
                    if (TimeThrottle.passesHalfSecondThrottle() && onItemClick != null) {
                        onItemClick.invoke(item);
                    }
                });
            }
        }

        @SuppressLint("SetTextI18n")
        public final void bind(FilterGroup group) {
            this.item = group;
            // A null group clears item but leaves the previous text and image in the views.
            if (group != null) {
                if (nameView != null) {
                    // A group named "Retro" with 12 filters shows "Retro(12)".
                    nameView.setText(group.getName() + "(" + group.getFilterCount() + ")");
                }
                if (descView != null) {
                    descView.setText(group.getDesc());
                }
                // the trailing arguments leave the remaining loader options at their defaults
                ImageLoader.loadInto$default(picView, group.getBanner(), R.drawable.a47, R.drawable.a47,
                        null, false, false, 112, null);
            }
        }
    }

}

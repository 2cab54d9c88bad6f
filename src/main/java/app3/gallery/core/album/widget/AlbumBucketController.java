package app3.gallery.core.album.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.picker.select.MediaItem2;
import app3.gallery.core.album.R;
import app3.gallery.core.album.type.AlbumType;

/**
 * The picker's bucket switch: a tap on the title opens the list of the album's buckets in the
 * container; a tap on a bucket shows it under the title and tells the listener its position.
 */
public final class AlbumBucketController {
    public interface Listener {
        void onItemClick(int position);

        void onItemSelected(int position);
    }

    public final int containerId;
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final List<MediaItem2> buckets = new ArrayList<>();
    public TextView title;
    public Listener callback;
    public RecyclerView list;
    public AlbumType currentAlbum = AlbumType.Bucket.INSTANCE;

    public AlbumBucketController(int containerId, FragmentActivity activity, FragmentManager fragmentManager) {
        this.containerId = containerId;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void setTitle(TextView title) {
        this.title = title;
        if (title != null) {
            title.setOnClickListener(v -> {
                if (isShown()) {
                    hide();
                } else {
                    show();
                }
            });
        }
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    public AlbumType getCurrentAlbum() {
        return currentAlbum;
    }

    public void setCurrentAlbum(AlbumType type) {
        this.currentAlbum = type;
    }

    public void onPagesUpdated(List<? extends MediaItem2> items) {
        buckets.clear();
        buckets.addAll(items);
        if (title != null && !buckets.isEmpty() && AlbumType.Bucket.INSTANCE.equals(currentAlbum)
                && title.getText().length() == 0) {
            title.setText(buckets.get(0).getName());
        }
        if (list != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    public boolean isShown() {
        return list != null && list.getVisibility() == View.VISIBLE;
    }

    public void show() {
        ViewGroup container = activity.findViewById(containerId);
        if (container == null) {
            return;
        }
        if (list == null) {
            list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(new BucketAdapter());
            container.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        list.getAdapter().notifyDataSetChanged();
        list.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (list != null) {
            list.setVisibility(View.GONE);
        }
        View container = activity.findViewById(containerId);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void onBucketClick(int position) {
        hide();
        currentAlbum = AlbumType.Bucket.INSTANCE;
        if (title != null) {
            title.setText(buckets.get(position).getName());
        }
        if (callback != null) {
            callback.onItemSelected(position);
        }
    }

    /** One row a bucket: its name and how many photos it holds. */
    public final class BucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            TextView row = new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(context.getColor(R.color.media_select_text));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MediaItem2 bucket = buckets.get(position);
            ((TextView) holder.itemView).setText(bucket.getName() + " (" + bucket.getCount() + ")");
            holder.itemView.setOnClickListener(v -> onBucketClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return buckets.size();
        }
    }
}

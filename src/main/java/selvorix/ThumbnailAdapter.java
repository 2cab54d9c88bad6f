package selvorix;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The video trimmer's frame strip: one picture a thumbnail, each as wide as its thumbnail (the last may be narrower). */
public final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    private final List<Thumbnail> thumbnails = new ArrayList<>();
    private int itemWidth;
    private int lastItemWidth;

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void submitList(List<Thumbnail> list) {
        thumbnails.clear();
        thumbnails.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyThumbnailsChanged() {
        notifyDataSetChanged();
    }

    /** The thumbnail at index has its frame now: it is drawn again. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < thumbnails.size()) {
            notifyItemChanged(index);
        }
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    public int getLastItemWidth() {
        return lastItemWidth;
    }

    public void setLastItemWidth(int width) {
        lastItemWidth = width;
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Thumbnail thumbnail = thumbnails.get(position);
        holder.image.setLayoutParams(new RecyclerView.LayoutParams(thumbnail.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        holder.image.setImageBitmap(thumbnail.getBitmap());
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}

/*
 * Shows a list of image file paths as rounded thumbnails in a RecyclerView. Each row inflates one
 * layout, and binding hands the row's path to Glide. Glide decodes the path to a bitmap without
 * disk caching, center-crops it, rounds its corners by 12 dp and sets it into the row's image
 * view. The list is kept by reference and may be null, which the adapter treats as empty.
 */
package app.about;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import app.media.util.DisplayUtil;
import cn.selvorix.R;

public final class WorksAdapter extends RecyclerView.Adapter<WorksAdapter.WorkViewHolder> {

    @Nullable
    public final List<String> paths;

    public WorksAdapter(@Nullable List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never asks to bind a row for it.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull WorkViewHolder holder, int position) {
        if (paths != null) {
            // RecyclerView keeps position below getItemCount, so get stays in range as long as the
            // list is not changed underneath it.
            holder.bind(paths.get(position));
        }
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nc_camera_view_holder_my_works, parent, false);
        return new WorkViewHolder(view);
    }

    public static final class WorkViewHolder extends RecyclerView.ViewHolder {
        public WorkViewHolder(@NonNull View view) {
            super(view);
        }

        public final void bind(@NonNull String filePath) {
            final ImageView imageView = itemView.findViewById(ViewIds.work);
            // If the layout has no view with that id, the row is left as it is and no image is
            // loaded.
            if (imageView == null) {
                return;
            }

            Glide.with(itemView.getContext()).asBitmap()
                 .load(filePath)
                 .diskCacheStrategy(DiskCacheStrategy.NONE)
                 .transform(new CenterCrop(),
                            new RoundedCorners(DisplayUtil.dpToPx(itemView.getContext(), 12f)))
                 .into(new BitmapImageViewTarget(imageView) {
                     @Override
                     public void setResource(Bitmap resource) {
                         imageView.setImageBitmap(resource);
                     }
                 });
        }
    }
}

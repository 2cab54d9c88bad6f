/*
 * Binds a preview row: it shows the sample label, draws the item's drawable resource into the
 * image view, and turns a tap on that image into a CameraListener.onItemsChanged call. That call
 * carries a fresh empty list and the row position. The listener is fixed at construction, so one
 * holder always reports to the same listener.
 */
package app.album.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import app.paging.BaseListAdapter;
import app.gallery.ui.picker.R;
import app.gallery.ui.picker.select.PreviewItem;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPreviewHolder extends BaseListAdapter.BaseViewHolder {
    @Nullable
    public final ImageView imageView;
    @Nullable
    public final TextView sampleView;

    @Nullable
    public final CameraListener listener;

    public MediaPreviewHolder(@NotNull View v, @Nullable CameraListener listener) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.listener = listener;
        this.imageView = v.findViewById(R.id.image_view);
        this.sampleView = v.findViewById(R.id.tv_sample);
    }

    public final void bind(PreviewItem info, int position) {
        Intrinsics.checkNotNullParameter(info, "info");
        if (sampleView != null) sampleView.setVisibility(View.VISIBLE);
        // When the layout has no image_view, the holder never gets a click handler, so taps on the
        // row never reach the listener.
        if (imageView == null) return;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(info.getResId());
        // The position is captured at bind time; rebinding the holder to another row sets a new
        // click listener that replaces this one.
        imageView.setOnClickListener(v -> onImageClick(MediaPreviewHolder.this,
                position, v));
    }


   public static final void onImageClick(@NotNull MediaPreviewHolder holder, int position, View view) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      // With a null listener the tap does nothing.
      CameraListener listener = holder.listener;
      if (listener != null) {
         listener.onItemsChanged(new ArrayList(), position);
      }

   }
}

/*
 * Binds one filter entry in a RecyclerView list. The holder looks up its thumbnail, name, check
 * icon, background and progress ring once, then gets filled by bindWithBitmap for a full bind or
 * by bindFromPayload for a partial update. Both set model from the category's operation. While
 * that model is downloading, both show its progress in place of the selection state. A click
 * reaches the listener only after one of those binds has set model and no download is running.
 */
package app.ui.photo.editor.filter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import sugar.CircularProgressView;
import sugar.FilterBar;

import app.ads.filter.Overlay;
import app.ads.callback2.FilterActionListener;
import app.cartoon.filter.download.FilterModel;
import app.ui.base.FilterCategory;
import app.link.route.deeplink.ImageLoader;
import app.ui.photo.editor.util.Album;

public class CountingInputStream extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public Context context;
    public FilterActionListener actionListener;
    public ImageView thumbnail;

    public View backgroundView;
    public CircularProgressView progressView;
    public ImageView checkIcon;
    public TextView nameText;

    /**
     * Stays null until a bind sets it, so taps on an unbound holder are ignored.
     */
    public FilterModel model = null;

    public CountingInputStream(View itemView, FilterActionListener actionListener, Overlay overlay, FilterBar.EditMode editMode) {
        super(itemView);

        context = itemView.getContext();
        this.actionListener = actionListener;

        thumbnail = (ImageView) itemView.findViewById(R.id.a05);
        backgroundView = itemView.findViewById(R.id.ajy);
        checkIcon = (ImageView) itemView.findViewById(R.id.a03);
        nameText = (TextView) itemView.findViewById(R.id.b0d);
        progressView = (CircularProgressView) itemView.findViewById(R.id.an3);
        progressView.setMode(1001);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When Album.canClick returns false, the tap is dropped before the model is even checked.
        if (!Album.canClick()) {
            return;
        }
        // A filter that is still downloading cannot be chosen, and the index passed on is always
        // 0.
        if (model == null || model.downloading) {
            return;
        }
        actionListener.onItemSelected(0, model);
    }

    public final void bindData(FilterCategory category, FilterModel data) {
        progressView.setVisibility(View.GONE);

        // Selected means the payload item equals the category's current operation. A null data is
        // never selected, and the short-circuit below then never reads data.title.
        boolean isSelected = data != null && data.equals(category.operation);
        thumbnail.setSelected(isSelected);

        // The Original entry never gets the check icon or the highlighted background, even when it
        // is the selected one.
        if (!isSelected || "Original".equals(data.title)) {
            checkIcon.setVisibility(View.GONE);
            backgroundView.setBackgroundResource(R.color.s8);
        } else {
            backgroundView.setBackgroundResource(R.drawable.n2);
            checkIcon.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
        }

        // When the category's current operation is Original, every row hides its name and
        // deselects its check icon, whatever that row holds.
        if ("Original".equals(category.operation.title)) {
            checkIcon.setSelected(false);
            nameText.setVisibility(View.GONE);
        }
    }

    public void onRecycled() {

    }

    /**
     * A partial rebind that skips the thumbnail and only refreshes progress or selection. For
     * example, a model downloading at progress 40 shows the ring at 40 with the check icon hidden.
     */
    public void bindFromPayload(FilterCategory filter, Object data) {
        model = filter.operation;
        if (!model.downloading) {
            bindData(filter, (FilterModel) data);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(model.progress);
            checkIcon.setVisibility(View.GONE);
            backgroundView.setBackgroundResource(R.color.s8);
        }
    }

    public void bindWithBitmap(FilterCategory filter, Object data, Bitmap drawable) {
        model = filter.operation;
        nameText.setText(model.title);
        // Resetting the tag on every full bind keeps nothing from a previous item on the reused
        // view.
        thumbnail.setTag(null);
        if (!"Original".equals(model.title)) {

            // Type 0 reads the image from the app's assets by path, and type 1 loads it through
            // Glide with full disk caching. Any other type, and the Original entry, leaves the
            // image as it was.
            if (model.type == 0) {
                ImageLoader.loadImage(thumbnail, Uri.parse("file:///android_asset/" + model.path).getPath());
            } else if (model.type == 1) {
                Glide.with(context).load(ImageLoader.appendWebpFormat(model.path))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(thumbnail);
            }
        }


        // Original is drawn centred without upscaling on its own background, while other filters
        // stretch to fill the thumbnail.
        if ("Original".equals(model.title)) {
            thumbnail.setBackgroundResource(R.color.s8);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            thumbnail.setBackgroundResource(R.color.k2);
            thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        nameText.setVisibility(View.VISIBLE);
        // This is the same download-or-selection split as bindFromPayload, applied after the full
        // rebind.
        if (!model.downloading) {
            bindData(filter, (FilterModel) data);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(model.progress);
            checkIcon.setVisibility(View.GONE);
            backgroundView.setBackgroundResource(R.color.s8);
        }
    }

}

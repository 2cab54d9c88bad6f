package app.core.base.feed.template.header;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.filter.camera.lite.complete.presenter.impl.CompletePagePresenter;

import app.paging.BaseListAdapter;
import cn.selvorix.R;

/**
 * The saved page's header row: the saved picture and, while it still carries its watermark, the
 * entry that takes the watermark off (shown once the materials are in, as the list asks).
 */
public final class AdEventCallback extends BaseListAdapter.BaseViewHolder {
    private final CompletePagePresenter presenter;
    private final ImageView picture;
    private final TextView removeWatermark;
    private boolean deleteVisible;

    public AdEventCallback(View view, CompletePagePresenter presenter) {
        super(view);
        this.presenter = presenter;
        picture = view.findViewById(R.id.iv_saved_picture);
        removeWatermark = view.findViewById(R.id.tv_remove_watermark);
        removeWatermark.setOnClickListener(v -> presenter.onRemoveWatermarkClick());
        showPicture();
    }

    private void showPicture() {
        String path = presenter.getImagePath(false);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        picture.setImageBitmap(bitmap);
        removeWatermark.setVisibility(deleteVisible && presenter.hasWatermark() ? View.VISIBLE : View.GONE);
    }

    public void setDeleteVisible(boolean visible) {
        deleteVisible = visible;
        showPicture();
    }

    /** The watermark came off: the picture as saved now, without the entry. */
    public void onRemove() {
        showPicture();
    }

    /** Back from the VIP page: the picture and its entry as they stand now. */
    public void onRestore() {
        showPicture();
    }
}

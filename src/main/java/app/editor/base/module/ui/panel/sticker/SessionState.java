/*
 * Binds one sticker entry of a list to its row views: the preview image, the paid tip, the
 * selection marks and the download progress. The constructor looks up the five child views once,
 * and bind then rewrites each of them from a StickerResource and the key of the selected sticker.
 * Every visual state is reset before it is set, so a holder bound earlier to another sticker keeps
 * nothing from it.
 */
package app.editor.base.module.ui.panel.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.selvorix.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.effect.panel.StickerResource;
import app.paging.BaseListAdapter;
import app.link.route.deeplink.ImageLoader;
import app.util.privilege.PrivilegeChecker;
import kotlin.jvm.internal.Intrinsics;

public final class SessionState extends BaseListAdapter.BaseViewHolder {

    public ImageView iconView;
    public ImageView  selectView;
    public SeekBar    downloadProgress;
    public View       obscurationView;
    public ImageView  needBuyTip;

    public SessionState(View itemView) {
        super(itemView);
        View view = (View) itemView.findViewById(R.id.a05);
        this.iconView = (ImageView) view;
        view = (View) itemView.findViewById(R.id.a03);
        this.selectView = (ImageView) view;
        view = (View) itemView.findViewById(R.id.a0y);
        this.needBuyTip = (ImageView) view;
        view = (View) itemView.findViewById(R.id.acb);
        this.obscurationView = view;
        view = (View) itemView.findViewById(R.id.an3);
        this.downloadProgress = (SeekBar) view;
    }

    public final void bind(
            StickerResource sticker,
            int selectedKey
    ) {
        // A null sticker returns at once and leaves the views as they were from the previous
        // binding.
        if (sticker == null) {
            return;
        }

        // Stickers in the group named "Original" show a bundled drawable instead of a loaded
        // preview.
        if (Intrinsics.areEqual(sticker.getGroupName(), "Original")) {
            // Original sticker.
            this.iconView.setTag(null);
            this.iconView.setImageResource(R.drawable.og);
        } else {
            // Normal sticker.
            ImageView imageView = this.iconView;
            String imagePath = sticker.getPreviewUrl();
            // ALL lets Glide keep both the fetched and the decoded preview on disk, so a row shown
            // again can reuse the cached copy.
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            ImageLoader.loadInto$default(
                    imageView,
                    imagePath,
                    R.drawable.a46,
                    R.drawable.a46,
                    diskCacheStrategy,
                    false,
                    false,
                    96,
                    null
            );
        }

        // Hidden first, so a paid sticker never shows a tip left over from an earlier binding.
        this.needBuyTip.setVisibility(View.GONE);
        if (!sticker.isPayed()) {
            this.needBuyTip.setVisibility(View.VISIBLE);
            // The tip icon depends on the user's VIP status.
            this.needBuyTip.setImageResource(PrivilegeChecker.INSTANCE.isVip() ? R.drawable.al4 : R.drawable.aky);
        }

        // Selection is matched by the hash code of the id, so selectedKey must be built the same
        // way; distinct ids with equal hash codes would both show as selected.
        boolean selected = sticker.getId().hashCode() == selectedKey;
        // The Original entry marks selection on its icon and all others on the separate select
        // view; the unused one is always cleared.
        if (Intrinsics.areEqual(sticker.getGroupName(), "Original")) {
            this.selectView.setSelected(false);
            this.iconView.setSelected(selected);
        } else {
            this.selectView.setSelected(selected);
            this.iconView.setSelected(false);
        }

        // Handle loading progress.
        this.obscurationView.setVisibility(View.GONE);
        this.downloadProgress.setVisibility(View.GONE);
        // -1 means no download is running; any other value shows the overlay, sets the bar and
        // clears the selection mark, e.g. 40 shows the bar at 40.
        if (sticker.getProgress() != -1) {
            this.selectView.setSelected(false);
            this.obscurationView.setVisibility(View.VISIBLE);
            this.downloadProgress.setVisibility(View.VISIBLE);
            this.downloadProgress.setProgress(sticker.getProgress());
        }
    }

}

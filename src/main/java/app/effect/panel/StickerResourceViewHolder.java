/*
 * Binds one sticker list cell: items in the Gallery group get a fixed gallery tile, and all other
 * items get their preview image with a purchase badge, a selection mark and a download overlay.
 * Selection is found by comparing the item's id hash with the hash the caller passes in. A
 * download in progress, shown by a progress value other than -1, hides the selection mark and
 * shows the overlay and progress bar instead.
 */
package app.effect.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.link.route.deeplink.ImageLoader;
import app.util.privilege.PrivilegeChecker;

public final class StickerResourceViewHolder extends BaseListAdapter.BaseViewHolder {
    public ImageView iconView;
    public ImageView iconSelectView;
    public ImageView needBuyTipView;
    public View obscurationView;
    public SeekBar downloadProgress;


    /**
     * Looks up every child view once so bind only updates them; the layout must contain all five
     * ids, or the later calls on these fields fail.
     */
    public StickerResourceViewHolder(View itemView) {
        super(itemView);


        View foundView = itemView.findViewById(R.id.iv_icon_view);
        iconView = (ImageView)foundView;

        iconSelectView =(ImageView) itemView.findViewById(R.id.iv_icon_select_view);
        needBuyTipView = (ImageView)itemView.findViewById(R.id.iv_need_buy_tip);

        obscurationView = itemView.findViewById(R.id.obscuration_view);
        downloadProgress =(SeekBar) itemView.findViewById(R.id.sb_download_progress);
    }


    public final void bind(StickerResource item, int selectedHashCode ) {


        // A null item changes nothing, so the cell keeps showing whatever it was last bound to.
        if (item != null) {
            if (Intrinsics.areEqual(item.getGroupName(), "Gallery")) {
                this.iconView.setImageResource(R.drawable.ic_gallery);
                // Both branches set every view, so a holder last bound to another item shows none
                // of that item's state.
                needBuyTipView.setVisibility( View.GONE);
                this.iconSelectView.setSelected( false);
                this.obscurationView.setVisibility( View.GONE);
                this.downloadProgress.setVisibility( View.GONE);
                iconView.setBackground(ContextCompat.getDrawable(iconView.getContext(), R.drawable.bg_gallery_icon));
            } else {
                ImageLoader.loadInto$default(iconView,
                        item.getPreviewUrl(),
                        R.drawable.ic_sticker_placeholder,
                        R.drawable.ic_sticker_placeholder,
                        DiskCacheStrategy.ALL, false, false, 96, null);
                iconView.setBackground(ContextCompat.getDrawable(iconView.getContext(), R.color.sticker_icon_background));
                needBuyTipView.setVisibility( View.GONE);
                // The badge is hidden first and shown only when the payed flag is false; whether
                // it uses the privileged image depends on PrivilegeChecker.
                if (!item.isPayed()) {
                    needBuyTipView.setVisibility( View.VISIBLE);
                    if (PrivilegeChecker.INSTANCE.hasFeature()) {
                        needBuyTipView.setImageResource(R.drawable.ic_need_buy_tip_privileged);
                    } else {
                        needBuyTipView.setImageResource(R.drawable.ic_need_buy_tip);
                    }
                }
                iconSelectView.setSelected( item.getId().hashCode() == selectedHashCode);

                this.obscurationView.setVisibility( View.GONE);
                this.downloadProgress.setVisibility( View.GONE);
                // 下载中：显示遮罩和进度
                if (item.getProgress() != -1) {
                    this.iconSelectView.setSelected( false);
                    this.obscurationView.setVisibility( View.VISIBLE);
                    this.downloadProgress.setVisibility( View.VISIBLE);
                    this.downloadProgress.setProgress( item.getProgress());
                }

            }
        }
    }




}

/*
 * Binds one frame entry to its row: the preview or none icon, a pay badge, selection on one of two
 * image views, and a progress overlay whenever download progress is not -1. Each visual state is
 * reset before it is set, since rows are reused for different entries.
 */
package app.download.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.selvorix.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.link.route.deeplink.ImageLoader;
import app.util.privilege.PrivilegeChecker;
import app.paging.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ItemHolder extends BaseListAdapter.BaseViewHolder {
    @NotNull
    public ImageView ivIcon;

    @NotNull
    public ImageView ivIconSelect;

    @NotNull
    public ImageView ivNeedBuyTip;

    @NotNull
    public View obscurationView;

    @NotNull
    public SeekBar sbDownloadProgress;


    /**
     * Each lookup is null-checked, so a layout lacking any of these ids fails here instead of at
     * bind time.
     */
    public ItemHolder(@NotNull View itemView) {
        super(itemView);

        View ivIconView = itemView.findViewById(R.id.iv_icon_view);
        Intrinsics.checkNotNullExpressionValue(ivIconView, "itemView.findViewById(R.id.iv_icon_view)");
        this.ivIcon = (ImageView) ivIconView;
        View ivIconSelectView = itemView.findViewById(R.id.iv_icon_select_view);
        Intrinsics.checkNotNullExpressionValue(ivIconSelectView, "itemView.findViewById(R.id.iv_icon_select_view)");
        this.ivIconSelect = (ImageView) ivIconSelectView;
        View ivNeedBuyTipView = itemView.findViewById(R.id.iv_need_buy_tip);
        Intrinsics.checkNotNullExpressionValue(ivNeedBuyTipView, "itemView.findViewById(R.id.iv_need_buy_tip)");
        this.ivNeedBuyTip = (ImageView) ivNeedBuyTipView;
        View obscurationView = itemView.findViewById(R.id.obscuration_view);
        Intrinsics.checkNotNullExpressionValue(obscurationView, "itemView.findViewById(R.id.obscuration_view)");
        this.obscurationView = obscurationView;
        View sbDownloadProgress = itemView.findViewById(R.id.sb_download_progress);
        Intrinsics.checkNotNullExpressionValue(sbDownloadProgress, "itemView.findViewById(R.id.sb_download_progress)");
        this.sbDownloadProgress = (SeekBar) sbDownloadProgress;
    }


    public final void bind(@Nullable PhotoFrame item, int selectedId) {
        // A null item returns before touching any view.
        if (item == null) {
            return;
        }

        // Id 1500000 gets the bundled none drawable and no URL load; every other id loads its
        // preview URL, passing ic_item_placeholder for both placeholder arguments.
        if (item.getFrameId() == 1500000) {
            this.ivIcon.setTag(null);
            this.ivIcon.setImageResource(R.drawable.ic_item_none);
        } else {

            int placeamp = R.drawable.ic_item_placeholder;
            // the remaining loader options keep their defaults
            ImageLoader.loadInto$default(this.ivIcon, item.getPreviewUrl(), placeamp, placeamp,
                    DiskCacheStrategy.ALL, false, false, 96, null);
        }

        // 重置
        this.ivNeedBuyTip.setVisibility(View.GONE);
        // Hiding the badge first keeps a reused row from showing the previous entry's badge; paid
        // entries show ic_tip_vip for VIP users, ic_tip_buy otherwise.
        if (item.getNeedPay()) {
            this.ivNeedBuyTip.setVisibility(View.VISIBLE);
            this.ivNeedBuyTip.setImageResource(PrivilegeChecker.INSTANCE.isVip() ? R.drawable.ic_tip_vip : R.drawable.ic_tip_buy);
        }

        // The none entry marks selection on ivIcon, others on ivIconSelect, and the other view is
        // cleared; with selectedId 1500000, entry 1500000 selects ivIcon while entry 42 selects
        // neither.
        if (item.getFrameId() == 1500000) {
            this.ivIcon.setSelected(item.getFrameId() == selectedId);
            this.ivIconSelect.setSelected(false);
        } else {
            this.ivIcon.setSelected(false);
            this.ivIconSelect.setSelected(item.getFrameId() == selectedId);
        }

        this.obscurationView.setVisibility(View.GONE);
        this.sbDownloadProgress.setVisibility(View.GONE);
        // 展示遮罩
        if (item.getDownloadProgress() != -1) {
            // Progress other than -1 shows overlay and bar and drops the selection mark, so an
            // entry at 40 shows the bar at 40, unselected even if its id matches.
            this.ivIconSelect.setSelected(false);
            this.obscurationView.setVisibility(View.VISIBLE);
            this.sbDownloadProgress.setVisibility(View.VISIBLE);
            this.sbDownloadProgress.setProgress(item.getDownloadProgress());
        }
    }
}

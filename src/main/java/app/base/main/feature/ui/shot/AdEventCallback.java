/*
 * Binds a full-width result card that shows a saved image with a scaled watermark overlay, a share
 * list and, depending on the presenter, either a native ad slot or a recommend title. The
 * constructor wires the remove-watermark controls to the presenter and reads the watermark's pixel
 * size. Later, bind computes the layout sizes once, loads the image, fills the share list and sets
 * the visibility of the ad, title and watermark views. The presenter is the shared source for
 * image, share items, ad kind and the save-clean and reward-mode flags.
 */
package app.base.main.feature.ui.shot;

import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import custom.widget.view.PreviewImageView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.lite.R$id;

import java.io.File;

import app.base.main.common.BaseListAdapter;
import app.paging.ImageUtils;
import app.link.route.deeplink.CrossAppHelper;
import app.feed.adapter2.EditSession;
import app.base.main.feature.ads.AdEventDispatcher;
import app.base.main.feature.ads.helper.AdManager;
import app.feed.AdKind;
import app.base.main.feature.ui.complete.CompleteContract.CompletePagePresenter;
import app.market.score.listener.LogView;
import app.camera.util.MediaFileUtils;
import app.stats.events.StatEventsKt;
import app.share.adapter.ShareListAdapter;

public final class AdEventCallback extends BaseListAdapter.BaseViewHolder {
    public final CompletePagePresenter presenter;
    
    /**
     * Set after the first bind has sized the image and watermark, so later binds keep those sizes
     * even if the image changes.
     */
    public boolean sizeApplied = false;
    
    /**
     * Start at 64x30 dp in pixels and are replaced by the cached watermark.png dimensions when
     * that file's size can be read.
     */
    public int watermarkWidth;
    public int watermarkHeight;
    
    public AdEventDispatcher adDispatcher;

    public AdEventCallback(View itemView, CompletePagePresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        
        // Initialize watermark dimensions
        watermarkWidth = (int) ImageUtils.dpToPx(itemView.getContext(), 64.0F);
        watermarkHeight = (int) ImageUtils.dpToPx(itemView.getContext(), 30.0F);

        // Spans every column when the holder sits in a staggered grid; other layout managers are
        // left alone.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
             ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
        
        LinearLayout llRemoveWatermark = itemView.findViewById(R$id.ll_remove_water_mark);
        if (llRemoveWatermark != null) {
            // In PICKU mode the remove-watermark row and its close button are hidden. The row
            // passes true to onAdAction, while the close button and logo pass false.
            llRemoveWatermark.setVisibility(CrossAppHelper.isMode(CrossAppHelper.MainHandler.PICKU) ? View.GONE : View.VISIBLE);
            llRemoveWatermark.setOnClickListener(v -> {
                presenter.onAdAction(true, "PickU2_ResSave_Rewarded");
            });
        }
        
        ImageView removeWatermarkClose = itemView.findViewById(R$id.iv_remove_dash_close);
        if (removeWatermarkClose != null) {
            removeWatermarkClose.setVisibility(CrossAppHelper.isMode(CrossAppHelper.MainHandler.PICKU) ? View.GONE : View.VISIBLE);
            removeWatermarkClose.setOnClickListener(v -> {
                presenter.onAdAction(false, "PickU2_ResSave_Rewarded");
            });
        }
        
        ImageView ivWatermarkLogoDash = itemView.findViewById(R$id.iv_watermark_logo_dash);
        ivWatermarkLogoDash.setOnClickListener(v -> {
            // In PICKU mode a tap on the logo does nothing.
            if (!CrossAppHelper.isMode(CrossAppHelper.MainHandler.PICKU)) {
                presenter.onAdAction(false, "PickU2_ResSave_Rewarded");
            }
        });
        
        // Reads the cached watermark image's size. If it is missing or unreadable, the dp defaults
        // above stay.
        String path = new File(MediaFileUtils.getImageCacheDirPath(itemView.getContext()), "watermark.png").getAbsolutePath();
        Size size = ImageUtils.getImageSize(itemView.getContext(), path);
        if (size != null) {
            watermarkWidth = size.getWidth();
            watermarkHeight = size.getHeight();
        }
    }

    public final void bind(boolean showTitle) {
        String imageUrl = LogView.BidUtil.getImageUrl(presenter, false, 1, null);

        // The image area is 240/360 of the screen width. For example, 1080 px gives 720. For a
        // 1000x2000 image the height is 1440. If getMaxHeight is 1200, the height is capped at
        // 1200 and the width becomes 600. With a 192x90 watermark, wmWidth is 600*192/1000 = 115
        // and wmHeight is 115*90/192 = 53. Integer division truncates each step.
        if (!sizeApplied) {
            int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            int imageAreaWidth = screenWidth * 240 / 360;
            
            int imgWidth = imageAreaWidth;
            // With no readable image size, the height wraps content and the watermark keeps its
            // unscaled pixel size.
            int imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            int wmWidth = watermarkWidth;
            int wmHeight = watermarkHeight;

            Size size = ImageUtils.getImageSize(itemView.getContext(), imageUrl);
            if (size != null) {
                // Calculate image height based on aspect ratio
                imgHeight = imgWidth * size.getHeight() / size.getWidth();
                
                // If image is too tall, scale it down
                if (imgHeight > presenter.getMaxHeight()) {
                    imgHeight = (int) presenter.getMaxHeight();
                    imgWidth = imgHeight * size.getWidth() / size.getHeight();
                }
                
                // Scales the watermark by the same factor as the image, then derives the height
                // from the watermark's own ratio so it is not stretched.
                wmWidth = imgWidth * watermarkWidth / size.getWidth();
                wmHeight = wmWidth * watermarkHeight / watermarkWidth;
            }

            ViewGroup.LayoutParams imageViewLp = ((PreviewImageView) itemView.findViewById(R$id.iv_image)).getLayoutParams();
            imageViewLp.width = imgWidth;
            imageViewLp.height = imgHeight;
            
            ViewGroup.LayoutParams watermarkParams = ((ImageView) itemView.findViewById(R$id.iv_watermark_logo_dash)).getLayoutParams();
            // Adds 5 dp to each side of the watermark view on top of the scaled logo size.
            watermarkParams.width = (int) (wmWidth + ImageUtils.dpToPx(itemView.getContext(), 5.0F));
            watermarkParams.height = (int) (wmHeight + ImageUtils.dpToPx(itemView.getContext(), 5.0F));
            
            sizeApplied = true;
        }

        // Skips Glide's disk cache, so an image not held in memory is decoded again from imageUrl.
        Glide.with(itemView.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((PreviewImageView) itemView.findViewById(R$id.iv_image));

        int stringRes = presenter.isRewardMode() ? R.string.share_title_reward_mode : R.string.share_title_default;
        // Set title explicitly
        ((TextView) itemView.findViewById(R$id.tv_title_share)).setText(itemView.getContext().getString(stringRes));

        // A new adapter is built on every bind and shows at most 8 share items.
        ShareListAdapter shareListAdapter = new ShareListAdapter(itemView.getContext(), presenter.getShareItems(), presenter);
        shareListAdapter.setItemLimit(8);
        ((RecyclerView) itemView.findViewById(R$id.rv_share)).setAdapter(shareListAdapter);

        // Determine ad kind and state
        AdKind adKind = presenter.getAdKind();
        
        // Every branch sets both the ad slot and the recommend title, so a rebind with a different
        // kind does not leave stale visibility.
        switch (adKind) {
            case FEED:
                // Hide ad view, show other content only if showing title
                if (showTitle) {
                    itemView.findViewById(R$id.shot_ad_view).setVisibility(View.GONE);
                    itemView.findViewById(R$id.layout_recommend_title).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R$id.shot_ad_view).setVisibility(View.GONE);
                    itemView.findViewById(R$id.layout_recommend_title).setVisibility(View.GONE);
                }
                break;
            case AD:
                // Show ad view, hide other content
                itemView.findViewById(R$id.shot_ad_view).setVisibility(View.VISIBLE);
                itemView.findViewById(R$id.layout_recommend_title).setVisibility(View.GONE);
                
                // Use the held dispatcher, or a new one when none is set
                AdEventDispatcher dispatcher = adDispatcher;
                if (dispatcher == null) {
                   dispatcher = new AdEventDispatcher(itemView.getContext(), 62, AdManager.dpToPx(62), 
                           AdEventDispatcher.AdStyle.SHOT_LARGE, (FrameLayout) itemView.findViewById(R$id.shot_ad_view));
                }
                
                dispatcher.show();
                
                // Logs the native ad event on every bind that reaches the AD branch.
                StatEventsKt.sendDetailEvent("operation_native_ad", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
                break;
            case NONE:
                itemView.findViewById(R$id.shot_ad_view).setVisibility(View.GONE);
                itemView.findViewById(R$id.layout_recommend_title).setVisibility(View.GONE);
                break;
        }

        // For VIP users only the logo and its close button are hidden. The remove-watermark row is
        // left as it was.
        if (EditSession.session.isVip()) {
            // Hide watermark if user is VIP
            ((ImageView) itemView.findViewById(R$id.iv_watermark_logo_dash)).setVisibility(View.GONE);
            ((ImageView) itemView.findViewById(R$id.iv_remove_dash_close)).setVisibility(View.GONE);
        }

        // When the presenter allows saving without a watermark, all three watermark controls are
        // hidden.
        if (presenter.canSaveClean()) {
            hideWatermark();
        }
    }
    
    /**
     * Nothing in this holder sets these views back to visible. After this runs they stay hidden
     * until the constructor's setup runs for a new holder.
     */
    public final void hideWatermark() {
        ((LinearLayout) itemView.findViewById(R$id.ll_remove_water_mark)).setVisibility(View.GONE);
        ((ImageView) itemView.findViewById(R$id.iv_watermark_logo_dash)).setVisibility(View.GONE);
        ((ImageView) itemView.findViewById(R$id.iv_remove_dash_close)).setVisibility(View.GONE);
    }

    /**
     * Swaps the remove-watermark row to its alternate background and puts a tip icon to the left
     * of its text.
     */
    public final void applyRemoveTipStyle() {
        ((LinearLayout) itemView.findViewById(R$id.ll_remove_water_mark)).setBackgroundResource(R.drawable.bg_remove_watermark_alt);
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_remove_watermark_tip);
        // The bounds must be set because setCompoundDrawables draws with the drawable's own
        // bounds. Here they are 24x24 dp. If the drawable is null, the text is left with no icon.
        int dashSize = (int) ImageUtils.dpToPx(itemView.getContext(), 24.0F);
        if (drawable != null) {
            drawable.setBounds(0, 0, dashSize, dashSize);
        }
        ((TextView) itemView.findViewById(R$id.tv_remove_water_mark_tip)).setCompoundDrawables(drawable, null, null, null);
    }
}

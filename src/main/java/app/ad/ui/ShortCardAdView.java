/*
 * Shows one native ad either as a short card or, when the ad reports itself as a banner, in a
 * separate banner container, and bindAd chooses between them. initView inflates the layout and
 * caches the child views. bindAd then fills them from the inherited nativeAd and registers them
 * through AdViewConfig and the shared NativeViewCollector. The close button destroys the ad,
 * clears the parent and notifies the inherited closeListener.
 */
package app.ad.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ads.fullscreen.AdViewConfig;
import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeAdContainer;
import org.lorvaria.mediation.openapi.NativeMediaView;

import app.ad.view.AdConfig;
import app.ad.view.NativeViewCollector;
import cn.selvorix.R;

public class ShortCardAdView extends BaseAdView {


    public TextView titleText;
    public TextView contentText;
    public TextView footerButton;
    public NativeMediaView mediaView;
    public ImageView closeButton;
    public NativeAdContainer adRoot;
    public FrameLayout bannerAdContainer;
    public View placeholderView;
    public View container;
    public View frameContainer;

    /**
     * This is the only constructor, so the view cannot be inflated from XML, which needs a
     * constructor that also takes an AttributeSet.
     */
    public ShortCardAdView(@NonNull Context context) {
        super(context);
        initView(context);
    }


    public final void initView(Context context) {
        inflate(context, R.layout.ad_short_view_card_large, this);
        titleText = findViewById(R.id.card_title);
        contentText = findViewById(R.id.card_content);
        footerButton = findViewById(R.id.card_footer_btn);
        // mediaView is looked up from the rl_ad_icon id, and it is the first view handed to
        // collectViews in bindAd.
        mediaView = findViewById(R.id.rl_ad_icon);
        adRoot = findViewById(R.id.pop_ad_root);
        bannerAdContainer = findViewById(R.id.banner_ad_container);
        placeholderView = findViewById(R.id.ll_placeholder_default);
        container = findViewById(R.id.ll_container);
        frameContainer = findViewById(R.id.frame_container);
        closeButton = findViewById(R.id.iv_delete);
        // Same close sequence as BannerAdView: destroy the ad, clear every child of the parent,
        // then notify the listener.
        closeButton.setOnClickListener(view -> {
            if (nativeAd != null) {
                nativeAd.destroyAd();
            }
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
            if (closeListener  != null) {
                closeListener.onClose();
            }
        });
    }

    /**
     * Toggles frameContainer, not placeholderView, so passing false hides the whole card area.
     */
    public void setPlaceHolderVisible(boolean visible) {
        if (frameContainer != null) {
            frameContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindAd(int position) {
        if (nativeAd == null) {
            return;
        }

        // Expiry is not checked here, so only a null wrapper or a null underlying ad stops the
        // bind.
        if (nativeAd.getNativeAd() == null) {
            return;
        }

        if (closeButton != null) {
            // Shown only when the provider reports native ads enabled, since this class has no
            // closeGone override.
            closeButton.setVisibility(AdConfig.provider.get(getContext()).isNativeEnabled() ? VISIBLE : GONE);
        }

        setVisibility(VISIBLE);
        // isBanner picks exactly one of the two containers. True shows bannerAdContainer and hides
        // adRoot, and false does the reverse.
        bannerAdContainer.setVisibility(nativeAd.isBanner() ? View.VISIBLE : View.GONE);
        adRoot.setVisibility(nativeAd.isBanner() ? View.GONE : View.VISIBLE);
        frameContainer.setVisibility(VISIBLE);
        frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
        container.setVisibility(VISIBLE);
        placeholderView.setVisibility(View.GONE);
        String title = nativeAd.getTitle();
        // Only null is skipped, so an empty title replaces any earlier text with nothing.
        if (title != null) {
            titleText.setText(title);
        }
        String description = nativeAd.getText();
        // An empty description hides the content line instead of leaving old text in it.
        if (!TextUtils.isEmpty(description)) {
            contentText.setText(description);
        } else {
            contentText.setVisibility(GONE);
        }
        String callToAction = nativeAd.getCallToAction();
        if (!TextUtils.isEmpty(callToAction)) {
            footerButton.setText(callToAction);
        } else {
            footerButton.setText(R.string.ad_more);
        }
        //注册交互
        AdViewConfig.Builder builder = new AdViewConfig.Builder(adRoot);
        builder.titleId(R.id.card_title);
        builder.textId(R.id.card_content);
        builder.iconImageId(R.id.rl_ad_icon);
        builder.mediaViewId(R.id.card_content_bg);
        builder.callToActionId(R.id.card_footer_btn);
        builder.adChoiceViewGroupId(R.id.ad_choice_container);
        AdViewConfig config = builder.build();
        // As in BannerAdView, the position is set on the shared collector immediately before
        // collecting.
        NativeViewCollector.getInstance().setAdType(position);
        // No icon view is passed; null fills that slot in the argument list.
        List<View> collectViews = NativeViewCollector.getInstance().collectViews(mediaView, null, titleText, contentText, footerButton);
        nativeAd.bindView(config, collectViews);

    }

}

/*
 * Shows one native ad in a card layout: the view caches its child views once after inflation, and
 * bindAd fills them from the nativeAd inherited from BaseAdView. bindAd fills the texts, then
 * builds an AdViewConfig that maps layout ids to ad roles. It passes that config, with the click
 * views gathered by the shared NativeViewCollector, to nativeAd.bindView. The close button
 * destroys the ad, detaches it and notifies the inherited closeListener.
 */
package app.ad.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ads.fullscreen.AdViewConfig;
import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import app.ad.view.AdConfig;
import app.ad.view.NativeViewCollector;
import cn.selvorix.R;

public class BannerAdView extends BaseAdView {

    public View adChoiceContainer;
    public View container;
    public View placeHolder;
    public ViewGroup popAdRoot;
    public TextView contentText;
    public TextView titleText;
    public TextView footerButton;
    public FrameLayout bannerAdContainer;
    public View frameContainer;
    public ImageView closeButton;
    /**
     * Read by bindAd. When true, the close button stays hidden even if AdConfig reports native ads
     * enabled.
     */
    public boolean closeGone = false;
    public ImageView adIcon;
    public NativeMediaView mediaView;

    public void setCloseGone(boolean isGone) {
        closeGone = isGone;
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }


    public BannerAdView(@NonNull Context context) {
        this(context, null);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the style attribute to the three-argument constructor, which is the only
        // one that calls initView.
        this(context, attrs, -1);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Must run before bindAd, because bindAd dereferences every view field assigned here. Any id
     * missing from the layout leaves its field null.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.ad_banner2_view_cn, this);

        mediaView = findViewById(R.id.card_content_bg);
        contentText = findViewById(R.id.card_content);
        titleText = findViewById(R.id.card_title);
        footerButton = findViewById(R.id.card_footer_btn);
        adIcon = findViewById(R.id.rl_ad_icon);
        container = findViewById(R.id.rl_container);
        placeHolder = findViewById(R.id.rl_place_holder);
        frameContainer = findViewById(R.id.frame_container);
        adChoiceContainer = findViewById(R.id.ad_choice_container);
        popAdRoot = findViewById(R.id.pop_ad_root);
        bannerAdContainer = findViewById(R.id.banner_ad_container);

        closeButton = findViewById(R.id.iv_delete);
        // Closing destroys the ad first and then detaches the view by clearing its whole parent,
        // so any sibling views in that parent go too. Only then is the listener told.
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

    @Override
    public void bindAd(int position) {
        // Each of these three early returns leaves the view exactly as it was, placeholder
        // included, so a missing or expired ad never reaches the display.
        if (nativeAd == null) {
            return;
        }
        if(nativeAd.getNativeAd() == null){
            return;
        }
        if (nativeAd.isExpired()) {
            return;
        }
        if (closeButton != null) {
            // Hidden when either flag asks for it. For example, closeGone false with native
            // enabled gives VISIBLE, and closeGone true gives GONE whatever the provider says.
            boolean visibility = closeGone || !AdConfig.provider.get(getContext()).isNativeEnabled();
            closeButton.setVisibility(visibility ? GONE : VISIBLE);
        }

        adChoiceContainer.setVisibility(VISIBLE);

        // Swaps the placeholder for the real card and keeps the banner slot hidden, since this
        // view only shows the native layout.
        container.setVisibility(VISIBLE);
        placeHolder.setVisibility(GONE);
        setVisibility(VISIBLE);
        frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_f2f2f2_8dp));
        popAdRoot.setVisibility(VISIBLE);
        bannerAdContainer.setVisibility(GONE);


        contentText.setVisibility(VISIBLE);

        String title = nativeAd.getTitle();
        // A null or empty title or description is skipped, so the view keeps whatever text it
        // already held, from the layout or an earlier bind.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        String description = nativeAd.getText();
        if (!TextUtils.isEmpty(description)) {
            contentText.setText(description);
        }

        String callToAction = nativeAd.getCallToAction();
        // A missing call-to-action falls back to the ad_more string, so the button never shows
        // empty.
        if (!TextUtils.isEmpty(callToAction)) {
            footerButton.setText(callToAction);
        } else {
            footerButton.setText(R.string.ad_more);
        }

        // 注册交互
        AdViewConfig.Builder builder = new AdViewConfig.Builder(popAdRoot);
        // These ids tell the ad which child of popAdRoot plays each role, and they match the ids
        // looked up in initView.
        builder.titleId(R.id.card_title);
        builder.textId(R.id.card_content);
        builder.iconImageId(R.id.rl_ad_icon);
        builder.mediaViewId(R.id.card_content_bg);
        builder.callToActionId(R.id.card_footer_btn);
        builder.adChoiceViewGroupId(R.id.ad_choice_container);
        AdViewConfig config = builder.build();

        // The position is stored on the singleton collector just before views are collected.
        // Because it is a singleton, its state is shared by every ad view.
        NativeViewCollector.getInstance().setAdType(position);
        List<View> clickViews = NativeViewCollector.getInstance().collectViews(mediaView, adIcon, titleText, contentText, footerButton);
        // Registration comes last, after every text is set and the click views are gathered.
        nativeAd.bindView(config, clickViews);

    }
}

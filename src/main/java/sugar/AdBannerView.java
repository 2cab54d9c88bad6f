package sugar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.common.layout.ads.view.BaseAdView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.lorvaria.mediation.openapi.NativeMediaView;

import ads.fullscreen.AdViewConfig;

import core.base.module.feature.ad.IdRes;
import app.nativead.ui.LayoutRes;
import core.base.module.feature.ad.StringRes;
import app.ad.view.AdConfig;
import app.ad.view.NativeViewCollector;

public final class AdBannerView extends BaseAdView {

    public TextView contentText;
    public NativeMediaView mediaView;
    public TextView actionButton;
    public FrameLayout bannerAdContainer;
    public ViewGroup rootLayout;
    public ImageView closeIcon;
    public Function0<Unit> onCloseAd;

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void bindAd(int wrap) {
        if (nativeAd == null || nativeAd.getMediaView() == null) {
            return;
        }
        setVisibility(VISIBLE);
        String desc = nativeAd.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            contentText.setText(desc);
            contentText.setVisibility(VISIBLE);
        } else {
            contentText.setVisibility(GONE);
        }

        String buttonTxt = nativeAd.getCallToAction();
        if (!TextUtils.isEmpty(buttonTxt)) {
            actionButton.setText(buttonTxt);
        } else {
            actionButton.setText(StringRes.ad_more);
        }
        AdViewConfig viewConfig = new AdViewConfig.Builder(rootLayout)
                .textId(IdRes.card_content) //描述
                .mediaViewId(IdRes.card_content_bg) //展示原生广告的资源
                .callToActionId(IdRes.card_footer_btn) //点击详情按钮
                .adChoiceViewGroupId(IdRes.ad_choice) //关闭按钮
                .build();

        NativeViewCollector.getInstance().setPosition(wrap);
        List<View> views = NativeViewCollector.getInstance().collectViews(mediaView, null, null, contentText, actionButton);
        nativeAd.registerViews(viewConfig, views);
        setEnabled(true);
        setOnClickListener(null);
    }

    public final void initView() {
        inflate(getContext(), LayoutRes.ad_banner_ad_item, this);
        rootLayout = findViewById(IdRes.pop_ad_root);
        contentText = findViewById(IdRes.card_content);
        mediaView = findViewById(IdRes.card_content_bg);
        actionButton = findViewById(IdRes.card_footer_btn);
        bannerAdContainer = findViewById(IdRes.banner_ad_container);
        closeIcon = findViewById(IdRes.iv_delete);
        if (closeIcon != null) {
            closeIcon.setVisibility(AdConfig.Companion.get(closeIcon.getContext()).isCloseEnabled() ? VISIBLE : GONE);

            closeIcon.setOnClickListener(v -> {
                if (onCloseAd != null) {
                    onCloseAd.invoke();
                }
            });
        }
    }

    public final Function0<Unit> getOnCloseAd() {
        return onCloseAd;
    }

    public final void setOnCloseAd(Function0<Unit> onCloseAd) {
        this.onCloseAd = onCloseAd;
    }
}

/*
 * Shows one native ad as a banner inside a BaseAdView. The constructor inflates the layout and
 * looks up the child views once, so bindAd can later fill them from the inherited nativeAd and
 * hand them to the ad for interaction tracking. The close icon appears only when the ad config
 * provider reports native ads enabled, and tapping it runs whatever onCloseAd callback is set at
 * that moment.
 */
package sugar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.lorvaria.mediation.openapi.NativeMediaView;

import ads.fullscreen.AdViewConfig;

import app.ad.view.AdConfig;
import app.ad.view.NativeViewCollector;
import cn.selvorix.R;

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
        // With no ad loaded this returns before changing visibility, so the view keeps whatever
        // visibility it already had.
        if (nativeAd == null || nativeAd.getNativeAd() == null) {
            return;
        }
        setVisibility(VISIBLE);
        String desc = nativeAd.getText();
        // A null or empty description hides the text view rather than leaving an empty line in the
        // banner.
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
            // Falls back to a string resource when the ad supplies no call-to-action text.
            actionButton.setText(R.string.ad_more);
        }
        // Maps the layout's view ids to ad roles so bindView can locate them under rootLayout.
        AdViewConfig viewConfig = new AdViewConfig.Builder(rootLayout)
                .textId(R.id.card_content) //描述
                .mediaViewId(R.id.card_content_bg) //展示原生广告的资源
                .callToActionId(R.id.card_footer_btn) //点击详情按钮
                .adChoiceViewGroupId(R.id.ad_choice) //关闭按钮
                .build();

        // The ad type goes to the same singleton that collectViews is called on next, so it is set
        // first.
        NativeViewCollector.getInstance().setAdType(wrap);
        List<View> views = NativeViewCollector.getInstance().collectViews(mediaView, null, null, contentText, actionButton);
        nativeAd.bindView(viewConfig, views);
        setEnabled(true);
        // Removes any click listener on the banner itself.
        setOnClickListener(null);
    }

    public final void initView() {
        inflate(getContext(), R.layout.ad_banner_ad_item, this);
        rootLayout = findViewById(R.id.pop_ad_root);
        contentText = findViewById(R.id.card_content);
        mediaView = findViewById(R.id.card_content_bg);
        actionButton = findViewById(R.id.card_footer_btn);
        bannerAdContainer = findViewById(R.id.banner_ad_container);
        closeIcon = findViewById(R.id.iv_delete);
        // The close icon is null-checked, so both its visibility and its tap handling are skipped
        // when the layout has no such view.
        if (closeIcon != null) {
            closeIcon.setVisibility(AdConfig.provider.get(closeIcon.getContext()).isNativeEnabled() ? VISIBLE : GONE);

            closeIcon.setOnClickListener(v -> {
                // The callback is read at tap time, so setOnCloseAd may be called any time after
                // construction.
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

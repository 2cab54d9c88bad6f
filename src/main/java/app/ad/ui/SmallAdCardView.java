/*
 * Builds a compact ad card that shows either a banner container or a native layout, depending on
 * the ad in the inherited nativeAd field. It also registers the native layout's views so they
 * respond to taps. The single constructor calls init, which caches child views and wires the
 * delete button. bindAd relies on those fields and should run only after an ad is assigned.
 */
package app.ad.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import ads.fullscreen.AdViewConfig;

import org.lorvaria.mediation.openapi.NativeAdContainer;
import org.lorvaria.mediation.openapi.NativeMediaView;

import app.ad.core.common.module.R;
import app.ad.view.AdConfig;
import app.ad.view.NativeViewCollector;

public class SmallAdCardView extends BaseAdView {

  public TextView cardTitle;
  public TextView contentText;
  public TextView footerButton;
  public NativeMediaView adIcon;
  public NativeAdContainer adRoot;
  public FrameLayout bannerAdContainer;
  public View placeholder;
  public View container;
  public View frameContainer;
  public ImageView deleteButton;

  public SmallAdCardView(Context context) {
    super(context);
    init(context);

  }

  @Override
  public void bindAd(int position) {
    // Unlike BannerAdCardView, expired ads are not filtered out here; only a missing ad or a
    // missing underlying ad stops binding.
    if (nativeAd == null || nativeAd.getNativeAd() == null) return;

    deleteButton.setVisibility(AdConfig.provider.get(getContext()).isNativeEnabled() ? VISIBLE : GONE);
    setVisibility(View.VISIBLE);
    // Exactly one of the two areas is shown: a banner ad gets bannerAdContainer, and any other ad
    // gets adRoot.
    int videoVisible = nativeAd.isBanner() ? View.VISIBLE : View.GONE;
    int nativeAdVisible = nativeAd.isBanner() ? View.GONE : View.VISIBLE;
    bannerAdContainer.setVisibility(videoVisible);
    adRoot.setVisibility(nativeAdVisible);

    frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
    container.setVisibility(View.VISIBLE);
    placeholder.setVisibility(View.GONE);

    String title = nativeAd.getTitle();
    // A null title keeps the old text, while an empty string is written as it is.
    if (title != null) {
      cardTitle.setText(title);
    }
    String subTitle = nativeAd.getText();
    if (!TextUtils.isEmpty(subTitle)) {
      contentText.setText(subTitle);
    } else {
      // Empty text hides this view, and nothing in bindAd makes it visible again, so a reused card
      // stays without it.
      contentText.setVisibility(GONE);
    }
    final String actionBtnText = nativeAd.getCallToAction();
    if (!TextUtils.isEmpty(actionBtnText)) {
      footerButton.setText(actionBtnText);
    } else {
      footerButton.setText(R.string.ad_more);
    }

    // 响应区域设置
    AdViewConfig.Builder builder = new AdViewConfig.Builder(adRoot);
    builder.titleId(R.id.card_title);
    builder.textId(R.id.card_content);
    // The icon view is registered as the media view, and no icon-image id is given.
    builder.mediaViewId(R.id.rl_ad_icon);
    builder.callToActionId(R.id.card_footer_btn);
    builder.adChoiceViewGroupId(R.id.ad_choice_container);
    AdViewConfig config = builder.build();

    NativeViewCollector.getInstance().setAdType(position);
    // adIcon fills the media slot that BannerAdCardView fills with contentBg, and null fills the
    // icon slot.
    List<View> clickViews = NativeViewCollector.getInstance().collectViews(adIcon, null, cardTitle, contentText, footerButton);
    nativeAd.bindView(config, clickViews);
  }

  public final void init(final Context context) {
    inflate(context, R.layout.ad_short_view_card_small, this);
    cardTitle = findViewById(R.id.card_title);
    contentText = findViewById(R.id.card_content);
    footerButton = findViewById(R.id.card_footer_btn);
    adIcon = findViewById(R.id.rl_ad_icon);
    adRoot = findViewById(R.id.pop_ad_root);
    bannerAdContainer = findViewById(R.id.banner_ad_container);
    placeholder = findViewById(R.id.ll_placeholder_default);
    container = findViewById(R.id.ll_container);
    frameContainer = findViewById(R.id.frame_container);
    deleteButton = findViewById(R.id.iv_delete);
    // Same teardown as BannerAdCardView: destroy the ad, empty the whole parent, then notify
    // closeListener.
    deleteButton.setOnClickListener(view -> {
      if (nativeAd != null) {
        nativeAd.destroyAd();
      }
      if (getParent() != null) {
        ((ViewGroup) getParent()).removeAllViews();
      }
      if (closeListener != null) {
        closeListener.onClose();
      }
    });


  }
}

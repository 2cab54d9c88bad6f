/*
 * Builds a native ad card from a fixed layout, fills its text from the ad in the inherited
 * nativeAd field, and registers the layout's views with that ad so they respond to taps. Every
 * constructor ends in init, which inflates the layout and caches child views. bindAd relies on
 * those cached fields and should run only after an ad has been assigned. The delete button tears
 * the ad down and reports through the inherited closeListener.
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

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import ads.fullscreen.AdViewConfig;

import org.lorvaria.mediation.openapi.NativeMediaView;

import app.ad.core.common.module.R;
import app.ad.view.AdConfig;
import app.ad.view.NativeViewCollector;

public class BannerAdCardView extends BaseAdView {

  public NativeMediaView contentBg;
  public TextView contentText;
  public ImageView adIcon;
  public TextView cardTitle;
  public TextView footerButton;
  public View adChoiceContainer;
  public ViewGroup popAdRoot;
  public View container;
  public View frameContainer;
  public View placeholder;
  public FrameLayout bannerAdContainer;
  public ImageView deleteButton;

  public BannerAdCardView(Context context) {
    this(context, null);
  }

  public BannerAdCardView(Context context, AttributeSet attrs) {
    // Passes -1 as the style attribute, so every constructor reaches the three-argument form and
    // init runs once per instance.
    this(context, attrs, -1);
  }

  public BannerAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public final void init(final Context context) {
    inflate(context, R.layout.ad_banner_view_cn, this);
    contentBg = (NativeMediaView) findViewById(R.id.card_content_bg);
    contentText = (TextView) findViewById(R.id.card_content);
    cardTitle = (TextView) findViewById(R.id.card_title);
    footerButton = (TextView) findViewById(R.id.card_footer_btn);
    adIcon = (ImageView) findViewById(R.id.rl_ad_icon);
    container = findViewById(R.id.rl_container);
    placeholder = findViewById(R.id.rl_place_holder);
    frameContainer = findViewById(R.id.frame_container);
    adChoiceContainer = findViewById(R.id.ad_choice_container);
    popAdRoot = findViewById(R.id.pop_ad_root);
    bannerAdContainer = findViewById(R.id.banner_ad_container);
    deleteButton = findViewById(R.id.iv_delete);
    // Destroys the ad before detaching, then empties the whole parent, which removes every sibling
    // in it and not only this card. The close listener is notified last, after the view is already
    // gone.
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

  @Override
  public void bindAd(int position) {
    // Returns before touching any visibility when there is no ad, no underlying ad object, or the
    // ad has expired, so the card keeps whatever state it had.
    if (nativeAd == null || nativeAd.getNativeAd() == null || nativeAd.isExpired()) return;
    if (deleteButton != null) {
      deleteButton.setVisibility(AdConfig.provider.get(getContext()).isNativeEnabled() ? VISIBLE : GONE);
    }
    adChoiceContainer.setVisibility(VISIBLE);
    container.setVisibility(View.VISIBLE);
    placeholder.setVisibility(View.GONE);
    setVisibility(View.VISIBLE);
    frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_f2f2f2_8dp));
    popAdRoot.setVisibility(VISIBLE);

    // Always hidden here: this card shows only the native layout, unlike SmallAdCardView, which
    // switches on isBanner.
    bannerAdContainer.setVisibility(GONE);

    contentText.setVisibility(VISIBLE);
    String title = nativeAd.getTitle();
    // An empty title or description leaves the previous text in place, so a reused card can still
    // show the last ad's text.
    if (!TextUtils.isEmpty(title)) {
      cardTitle.setText(title);
    }
    String description = nativeAd.getText();
    if (!TextUtils.isEmpty(description)) {
      contentText.setText(description);
    }
    final String actionBtnText = nativeAd.getCallToAction();
    // A null or empty call-to-action such as "" falls back to the ad_more string resource.
    if (!TextUtils.isEmpty(actionBtnText)) {
      footerButton.setText(actionBtnText);
    } else {
      footerButton.setText(R.string.ad_more);
    }
    // 响应区域设置
    AdViewConfig.Builder builder = new AdViewConfig.Builder(popAdRoot);
    // These ids must match the views cached in init, because the ad maps each id inside popAdRoot
    // to a title, text, icon, media or ad-choice role.
    builder.titleId(R.id.card_title);
    builder.textId(R.id.card_content);
    builder.iconImageId(R.id.rl_ad_icon);
    builder.mediaViewId(R.id.card_content_bg);
    builder.callToActionId(R.id.card_footer_btn);
    builder.adChoiceViewGroupId(R.id.ad_choice_container);
    AdViewConfig config = builder.build();

    // The position is handed to the shared collector as its ad type before the click views are
    // gathered and bound.
    NativeViewCollector.getInstance().setAdType(position);
    List<View> clickViews = NativeViewCollector.getInstance().collectViews(contentBg, adIcon, cardTitle, contentText, footerButton);
    nativeAd.bindView(config, clickViews);
  }
}

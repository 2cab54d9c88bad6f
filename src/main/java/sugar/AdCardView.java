/*
 * Shows one native ad as a card. The constructor inflates a horizontal or vertical layout, chosen
 * by the static isVertical flag, and caches the layout's child views. Later, bindAd fills those
 * views from the NativeAdView held by the base class and hands them to that ad for binding. The
 * Companion sets the flag from a measured item size, so it must run before cards are created for
 * the new layout to take effect. A delete icon reports the card's position, stored by
 * setClickPosition, to a Builder listener.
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

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import ads.fullscreen.AdViewConfig;
import ads.fullscreen.NativeAdView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.paging.ImageUtils;
import app.core.ad.nativead.ui.callback.Builder;
import app.ad.view.AdConfig;
import app.ad.view.NativeViewCollector;

public final class AdCardView extends BaseAdView {

    /**
     * 伴生静态变量
     */
    public static final Companion companion = new Companion(null);

    /**
     * Shared by every card and read only in initViews, so it picks the layout for cards built
     * after it changes; cards already inflated keep the layout they were built with.
     */
    public static boolean isVertical;
    /**
     * Looked up without a null assertion, so a layout lacking iv_delete leaves this null, and
     * every use of it in bindAd and initViews is then skipped.
     */
    public ImageView deleteIcon;

    /**
     * Stays -1 until setClickPosition stores a position; onDeleteClick ignores taps while it is
     * negative, so the listener never receives a negative position.
     */
    public int clickPosition = -1;
    /**
     * May be null; a delete tap then does nothing even when clickPosition is set.
     */
    public Builder deleteListener;
    public TextView mTitle;
    public FrameLayout bannerAdContainer;
    public View mPlaceHolder;
    public View mContainerTrue;
    public ImageView mAdIcon;
    public ViewGroup popAdRoot;
    public View mFrameContainer;
    public NativeMediaView mMediaView;
    public TextView mButton;
    public View mAdChoice;

    public ViewGroup mAdRootLayout;
    public View mTopLayout;

    public TextView tvContent;

    public AdCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflation happens inside the constructor, so isVertical must already hold the wanted
        // value when the card is constructed.
        initViews();

    }

    /**
     * Static handler wired to the delete icon, taking the card explicitly. It forwards the stored
     * position to the listener: a card given position 3 calls onDelete(3), while the default -1
     * returns before the listener is read.
     */
    public static final void onDeleteClick(AdCardView adCardView, View view) {
        Intrinsics.checkNotNullParameter(adCardView, "this$0");
        if (adCardView.clickPosition < 0) {
            return;
        }
        Builder builder = adCardView.deleteListener;
        if (builder != null) {
            builder.onDelete(adCardView.clickPosition);
        }
    }

    public final void setClickPosition(int position) {
        this.clickPosition = position;
    }

    public final void setOnClickDeleteListener(Builder builder) {
        this.deleteListener = builder;
    }

    /**
     * Does nothing when the base class holds no NativeAdView or that view has no ad, leaving
     * visibility and content as they were. Otherwise it shows the card, swaps the placeholder for
     * the real content, fills title, body and button, then binds the views to the ad. Any cached
     * view that is null here throws an uninitialized-property exception instead of being skipped,
     * so initViews must have found every required view before this runs.
     */
    @Override
    public void bindAd(int adType) {
        final NativeAdView nativeAdView = nativeAd;
        if (nativeAdView != null && nativeAdView.getNativeAd() != null) {
            setVisibility(View.VISIBLE);
            ImageView deleteView = deleteIcon;
            if (deleteView != null) {
                AdConfig.InstanceProvider provider = AdConfig.provider;
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // The delete icon shows only when the provider's config for this context reports
                // native enabled; otherwise it is set to GONE, which also removes the space it
                // took in the layout.
                deleteView.setVisibility(provider.get(context).isNativeEnabled() ? View.VISIBLE : View.GONE);
            }
            View placeHolder = mPlaceHolder;
            if (placeHolder != null) {
                // Placeholder and real content are switched in the same pass, so a card moves from
                // its empty state straight to the ad state.
                placeHolder.setVisibility(View.GONE);
                View containerTrue = mContainerTrue;
                if (containerTrue != null) {
                    containerTrue.setVisibility(View.VISIBLE);
                    View adChoice = mAdChoice;
                    if (adChoice != null) {
                        adChoice.setVisibility(View.VISIBLE);
                        ViewGroup adRootLayout = mAdRootLayout;
                        if (adRootLayout != null) {
                            adRootLayout.setVisibility(View.VISIBLE);
                            View frameContainer = mFrameContainer;
                            if (frameContainer != null) {
                                // The frame background is set again on every bind, replacing
                                // whatever background it had before.
                                frameContainer.setBackground(ContextCompat.getDrawable(getContext(), cn.selvorix.R.drawable.rectangle_f2f2f2_8dp));
                                View topLayout = mTopLayout;
                                if (topLayout != null) {
                                    topLayout.setVisibility(View.VISIBLE);
                                    String title = nativeAdView.getTitle();
                                    // An empty or null title leaves the text view unchanged, so a
                                    // card bound a second time keeps the title it showed before.
                                    if (!TextUtils.isEmpty(title)) {
                                        TextView titleView = mTitle;
                                        if (titleView != null) {
                                            titleView.setText(title);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mTitle");
                                            throw null;
                                        }
                                    }
                                    String description = nativeAdView.getText();
                                    // Unlike the title, an empty description hides the body view;
                                    // a non-empty one sets the text and makes the view visible
                                    // again, which undoes a hide from an earlier bind.
                                    if (!TextUtils.isEmpty(description)) {
                                        TextView contentView = tvContent;
                                        if (contentView != null) {
                                            contentView.setText(description);
                                            TextView shownContentView = tvContent;
                                            if (shownContentView != null) {
                                                shownContentView.setVisibility(View.VISIBLE);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvContent");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvContent");
                                            throw null;
                                        }
                                    } else {
                                        TextView contentView = tvContent;
                                        if (contentView != null) {
                                            contentView.setVisibility(View.GONE);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvContent");
                                            throw null;
                                        }
                                    }
                                    String callToAction = nativeAdView.getCallToAction();
                                    // Without call-to-action text, the button falls back to the
                                    // ad_more string resource, so both branches give the button
                                    // some text.
                                    if (!TextUtils.isEmpty(callToAction)) {
                                        TextView buttonView = mButton;
                                        if (buttonView != null) {
                                            buttonView.setText(callToAction);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mButton");
                                            throw null;
                                        }
                                    } else {
                                        TextView buttonView = mButton;
                                        if (buttonView != null) {
                                            buttonView.setText(cn.selvorix.R.string.ad_more);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mButton");
                                            throw null;
                                        }
                                    }
                                    ViewGroup clickRoot = mAdRootLayout;
                                    if (clickRoot != null) {
                                        // Clears any click listener on the root before binding, so
                                        // no listener set on it earlier survives into this
                                        // binding.
                                        clickRoot.setOnClickListener(null);
                                        ViewGroup bindRoot = this.mAdRootLayout;
                                        if (bindRoot != null) {
                                            // These ids are the same ones initViews looks up, so
                                            // the config points at the cached title, body, icon,
                                            // media, button and ad-choice views inside
                                            // mAdRootLayout.
                                            AdViewConfig.Builder configBuilder = new AdViewConfig.Builder(bindRoot);
                                            configBuilder.titleId(cn.selvorix.R.id.card_title);
                                            configBuilder.textId(cn.selvorix.R.id.card_content);
                                            configBuilder.iconImageId(cn.selvorix.R.id.rl_ad_icon);
                                            configBuilder.mediaViewId(cn.selvorix.R.id.card_content_bg);
                                            configBuilder.callToActionId(cn.selvorix.R.id.card_footer_btn);
                                            configBuilder.adChoiceViewGroupId(cn.selvorix.R.id.ad_choice_container);
                                            AdViewConfig viewConfig = configBuilder.build();
                                            Intrinsics.checkNotNullExpressionValue(viewConfig, "Builder(mAdRootLayout)\n                .titleId(R.id.card_title) //广告的标题\n                .textId(R.id.card_content) //描述\n                .iconImageId(R.id.rl_ad_icon) //广告源icon\n                .mediaViewId(R.id.card_content_bg) //展示原生广告的资源\n                .callToActionId(R.id.card_footer_btn) //点击详情按钮\n                .adChoiceViewGroupId(R.id.ad_choice_container) //关闭按钮\n                .build()");
                                            // The ad type is stored on the shared collector
                                            // singleton before collectViews runs, so the
                                            // collection below works with this call's type.
                                            NativeViewCollector.getInstance().setAdType(adType);
                                            NativeViewCollector collector = NativeViewCollector.getInstance();
                                            NativeMediaView nativeMediaView = mMediaView;
                                            if (nativeMediaView != null) {
                                                ImageView iconView = mAdIcon;
                                                if (iconView != null) {
                                                    TextView titleView = mTitle;
                                                    if (titleView != null) {
                                                        TextView contentView = tvContent;
                                                        if (contentView != null) {
                                                            TextView buttonView = mButton;
                                                            if (buttonView != null) {
                                                                // The arguments go in the order media, icon, title,
                                                                // body, button; the returned list is what bindView
                                                                // receives together with the config.
                                                                List<View> collectViews = collector.collectViews(nativeMediaView, iconView, titleView, contentView, buttonView);
                                                                nativeAdView.bindView(viewConfig, collectViews);
                                                                // After binding, the card itself is enabled and any
                                                                // click listener on the card is removed.
                                                                setEnabled(true);
                                                                setOnClickListener(null);

                                                                return;
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("mButton");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("tvContent");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("mTitle");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("mAdIcon");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("mMediaView");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mAdRootLayout");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mAdRootLayout");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTopLayout");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mFrameContainer");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdRootLayout");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdChoice");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mContainerTrue");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPlaceHolder");
                throw null;
            }
        }
    }

    /**
     * Inflates the chosen layout into this view itself, then caches its children. Every lookup
     * except iv_delete goes through checkNotNullExpressionValue, so a layout missing one of those
     * ids fails here with an exception rather than later in bindAd.
     */
    public final void initViews() {
        Context context = getContext();
        int layoutRes;
        // isVertical is read only here, so the layout stays fixed for the life of this card.
        if (isVertical) {
            layoutRes = cn.selvorix.R.layout.ad_big_ad_item_vertical;
        } else {
            layoutRes = cn.selvorix.R.layout.ad_big_ad_item;
        }
        View.inflate(context, layoutRes, this);

        deleteIcon = findViewById(cn.selvorix.R.id.iv_delete);
        ImageView deleteView = deleteIcon;
        if (deleteView != null) {
            // Shown by default; bindAd may hide it again, depending on the native setting.
            deleteView.setVisibility(View.VISIBLE);
        }
        ImageView deleteButton = deleteIcon;
        if (deleteButton != null) {
            deleteButton.setOnClickListener(view -> {
                onDeleteClick(this, view);
            });
        }
        View titleView = findViewById(cn.selvorix.R.id.card_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.card_title)");
        mTitle = (TextView) titleView;
        View contentView = findViewById(cn.selvorix.R.id.card_content);
        Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(R.id.card_content)");
        tvContent = (TextView) contentView;
        View topLayout = findViewById(cn.selvorix.R.id.top_layout);
        Intrinsics.checkNotNullExpressionValue(topLayout, "findViewById(R.id.top_layout)");
        mTopLayout = topLayout;
        View adRootLayout = findViewById(cn.selvorix.R.id.pop_ad_root);
        Intrinsics.checkNotNullExpressionValue(adRootLayout, "findViewById(R.id.pop_ad_root)");
        mAdRootLayout = (ViewGroup) adRootLayout;
        View containerTrue = findViewById(cn.selvorix.R.id.constraintLayout_true);
        Intrinsics.checkNotNullExpressionValue(containerTrue, "findViewById(R.id.constraintLayout_true)");
        mContainerTrue = containerTrue;
        View placeHolder = findViewById(cn.selvorix.R.id.constraintLayout_placeholder);
        Intrinsics.checkNotNullExpressionValue(placeHolder, "findViewById(R.id.constraintLayout_placeholder)");
        mPlaceHolder = placeHolder;
        View mediaView = findViewById(cn.selvorix.R.id.card_content_bg);
        Intrinsics.checkNotNullExpressionValue(mediaView, "findViewById(R.id.card_content_bg)");
        // The cast throws ClassCastException if card_content_bg in the inflated layout is not a
        // NativeMediaView; the other casts behave the same for their types.
        mMediaView = (NativeMediaView) mediaView;
        View buttonView = findViewById(cn.selvorix.R.id.card_footer_btn);
        Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(R.id.card_footer_btn)");
        mButton = (TextView) buttonView;
        View adChoice = findViewById(cn.selvorix.R.id.ad_choice_container);
        Intrinsics.checkNotNullExpressionValue(adChoice, "findViewById<View>(R.id.ad_choice_container)");
        mAdChoice = adChoice;
        View bannerContainer = findViewById(cn.selvorix.R.id.banner_ad_container);
        Intrinsics.checkNotNullExpressionValue(bannerContainer, "findViewById<FrameLayout>(R.id.banner_ad_container)");
        bannerAdContainer = (FrameLayout) bannerContainer;
        View iconView = findViewById(cn.selvorix.R.id.rl_ad_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(R.id.rl_ad_icon)");
        mAdIcon = (ImageView) iconView;

        // pop_ad_root is looked up a second time, so popAdRoot and mAdRootLayout refer to the same
        // view.
        View popRoot = findViewById(cn.selvorix.R.id.pop_ad_root);
        Intrinsics.checkNotNullExpressionValue(popRoot, "findViewById<ViewGroup>(R.id.pop_ad_root)");
        popAdRoot = (ViewGroup) popRoot;
        View frameContainer = findViewById(cn.selvorix.R.id.frame_container);
        Intrinsics.checkNotNullExpressionValue(frameContainer, "findViewById(R.id.frame_container)");
        mFrameContainer = frameContainer;
    }

    /**
     * 此类时为了统计广告height的,因为横图和竖图展示样式不同,准备此Companion区分
     */
    public static final class Companion {

        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is not read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Switches to the vertical layout when the given height fits the scaled media plus the fixed card parts.
         */
        public final void updateVerticalMode(Context context, float itemWidth, int itemHeight) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Passes true when itemHeight is at least 188 dp plus the width scaled by 100/178. For
            // itemWidth 356 the scaled part is 356*100/178 = 200; if dpToPx returns 376, the
            // threshold is 576, so an itemHeight of 600 sets vertical and 500 clears it. The flag
            // is written in both cases.
            setVertical(itemHeight >= ImageUtils.dpToPx(context, 188.0f) + itemWidth * 100 / 178);
        }

        public final void setVertical(boolean vertical) {
            // Writes the flag shared by all cards; only cards constructed afterwards inflate the
            // matching layout.
            AdCardView.isVertical = vertical;
        }

        public final float getAdHeight(Context context, float itemWidth) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Returns 132 dp plus the same scaled width. With itemWidth 356 and dpToPx returning
            // 264, the result is 264 + 200 = 464. The math is done in float, so a width not
            // divisible by 178 gives a fractional height.
            return ImageUtils.dpToPx(context, 132.0f) + itemWidth * 100 / 178;
        }
    }
}

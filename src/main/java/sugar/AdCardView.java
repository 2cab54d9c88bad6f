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

    public static boolean isVertical;
    public ImageView deleteIcon;

    public int clickPosition = -1;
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

        initViews();

    }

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

    @Override
    public void bindAd(int adType) {
        final NativeAdView nativeListener = nativeAd;
        if (nativeListener != null && nativeListener.getNativeAd() != null) {
            setVisibility(View.VISIBLE);
            ImageView imageView = deleteIcon;
            if (imageView != null) {
                AdConfig.InstanceProvider provider = AdConfig.provider;
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                imageView.setVisibility(provider.get(context).isNativeEnabled() ? View.VISIBLE : View.GONE);
            }
            View view = mPlaceHolder;
            if (view != null) {
                view.setVisibility(View.GONE);
                View view2 = mContainerTrue;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    View view3 = mAdChoice;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                        ViewGroup viewGroup = mAdRootLayout;
                        if (viewGroup != null) {
                            viewGroup.setVisibility(View.VISIBLE);
                            View view4 = mFrameContainer;
                            if (view4 != null) {
                                view4.setBackground(ContextCompat.getDrawable(getContext(), cn.selvorix.R.drawable.rectangle_f2f2f2_8dp));
                                View view5 = mTopLayout;
                                if (view5 != null) {
                                    view5.setVisibility(View.VISIBLE);
                                    String title = nativeListener.getTitle();
                                    if (!TextUtils.isEmpty(title)) {
                                        TextView textView = mTitle;
                                        if (textView != null) {
                                            textView.setText(title);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mTitle");
                                            throw null;
                                        }
                                    }
                                    String description = nativeListener.getText();
                                    if (!TextUtils.isEmpty(description)) {
                                        TextView textView2 = tvContent;
                                        if (textView2 != null) {
                                            textView2.setText(description);
                                            TextView textView3 = tvContent;
                                            if (textView3 != null) {
                                                textView3.setVisibility(View.VISIBLE);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("tvContent");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvContent");
                                            throw null;
                                        }
                                    } else {
                                        TextView textView4 = tvContent;
                                        if (textView4 != null) {
                                            textView4.setVisibility(View.GONE);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvContent");
                                            throw null;
                                        }
                                    }
                                    String callToAction = nativeListener.getCallToAction();
                                    if (!TextUtils.isEmpty(callToAction)) {
                                        TextView textView5 = mButton;
                                        if (textView5 != null) {
                                            textView5.setText(callToAction);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mButton");
                                            throw null;
                                        }
                                    } else {
                                        TextView textView6 = mButton;
                                        if (textView6 != null) {
                                            textView6.setText(cn.selvorix.R.string.ad_more);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mButton");
                                            throw null;
                                        }
                                    }
                                    ViewGroup viewGroup2 = mAdRootLayout;
                                    if (viewGroup2 != null) {
                                        viewGroup2.setOnClickListener(null);
                                        ViewGroup viewGroup3 = this.mAdRootLayout;
                                        if (viewGroup3 != null) {
                                            AdViewConfig.Builder configBuilder = new AdViewConfig.Builder(viewGroup3);
                                            configBuilder.titleId(cn.selvorix.R.id.card_title);
                                            configBuilder.textId(cn.selvorix.R.id.card_content);
                                            configBuilder.iconImageId(cn.selvorix.R.id.rl_ad_icon);
                                            configBuilder.mediaViewId(cn.selvorix.R.id.card_content_bg);
                                            configBuilder.callToActionId(cn.selvorix.R.id.card_footer_btn);
                                            configBuilder.adChoiceViewGroupId(cn.selvorix.R.id.ad_choice_container);
                                            AdViewConfig build = configBuilder.build();
                                            Intrinsics.checkNotNullExpressionValue(build, "Builder(mAdRootLayout)\n                .titleId(R.id.card_title) //广告的标题\n                .textId(R.id.card_content) //描述\n                .iconImageId(R.id.rl_ad_icon) //广告源icon\n                .mediaViewId(R.id.card_content_bg) //展示原生广告的资源\n                .callToActionId(R.id.card_footer_btn) //点击详情按钮\n                .adChoiceViewGroupId(R.id.ad_choice_container) //关闭按钮\n                .build()");
                                            NativeViewCollector.getInstance().setAdType(adType);
                                            NativeViewCollector instance2 = NativeViewCollector.getInstance();
                                            NativeMediaView nativeMediaView = mMediaView;
                                            if (nativeMediaView != null) {
                                                ImageView imageView2 = mAdIcon;
                                                if (imageView2 != null) {
                                                    TextView textView7 = mTitle;
                                                    if (textView7 != null) {
                                                        TextView textView8 = tvContent;
                                                        if (textView8 != null) {
                                                            TextView textView9 = mButton;
                                                            if (textView9 != null) {
                                                                List<View> collectViews = instance2.collectViews(nativeMediaView, imageView2, textView7, textView8, textView9);
                                                                nativeListener.bindView(build, collectViews);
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

    public final void initViews() {
        Context context = getContext();
        int layoutRes;
        if (isVertical) {
            layoutRes = cn.selvorix.R.layout.ad_big_ad_item_vertical;
        } else {
            layoutRes = cn.selvorix.R.layout.ad_big_ad_item;
        }
        View.inflate(context, layoutRes, this);

        deleteIcon = (ImageView) findViewById(cn.selvorix.R.id.iv_delete);
        ImageView imageView = deleteIcon;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        ImageView imageView2 = deleteIcon;
        if (imageView2 != null) {
            imageView2.setOnClickListener(view -> {
                onDeleteClick(this, view);
            });
        }
        View findViewById = findViewById(cn.selvorix.R.id.card_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.card_title)");
        mTitle = (TextView) findViewById;
        View findViewById2 = findViewById(cn.selvorix.R.id.card_content);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.card_content)");
        tvContent = (TextView) findViewById2;
        View findViewById3 = findViewById(cn.selvorix.R.id.top_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.top_layout)");
        mTopLayout = findViewById3;
        View findViewById4 = findViewById(cn.selvorix.R.id.pop_ad_root);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.pop_ad_root)");
        mAdRootLayout = (ViewGroup) findViewById4;
        View findViewById5 = findViewById(cn.selvorix.R.id.constraintLayout_true);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.constraintLayout_true)");
        mContainerTrue = findViewById5;
        View findViewById6 = findViewById(cn.selvorix.R.id.constraintLayout_placeholder);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.constraintLayout_placeholder)");
        mPlaceHolder = findViewById6;
        View findViewById7 = findViewById(cn.selvorix.R.id.card_content_bg);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.card_content_bg)");
        mMediaView = (NativeMediaView) findViewById7;
        View findViewById8 = findViewById(cn.selvorix.R.id.card_footer_btn);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.card_footer_btn)");
        mButton = (TextView) findViewById8;
        View findViewById9 = findViewById(cn.selvorix.R.id.ad_choice_container);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById<View>(R.id.ad_choice_container)");
        mAdChoice = findViewById9;
        View findViewById10 = findViewById(cn.selvorix.R.id.banner_ad_container);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById<FrameLayout>(R.id.banner_ad_container)");
        bannerAdContainer = (FrameLayout) findViewById10;
        View findViewById11 = findViewById(cn.selvorix.R.id.rl_ad_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.rl_ad_icon)");
        mAdIcon = (ImageView) findViewById11;

        View findViewById12 = findViewById(cn.selvorix.R.id.pop_ad_root);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById<ViewGroup>(R.id.pop_ad_root)");
        popAdRoot = (ViewGroup) findViewById12;
        View findViewById13 = findViewById(cn.selvorix.R.id.frame_container);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.frame_container)");
        mFrameContainer = findViewById13;
    }

    /**
     * 此类时为了统计广告height的,因为横图和竖图展示样式不同,准备此Companion区分
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Switches to the vertical layout when the given height fits the scaled media plus the fixed card parts.
         */
        public final void updateVerticalMode(Context context, float itemWidth, int itemHeight) {
            Intrinsics.checkNotNullParameter(context, "context");
            setVertical(itemHeight >= ImageUtils.dpToPx(context, 188.0f) + itemWidth * 100 / 178);
        }

        public final void setVertical(boolean vertical) {
            AdCardView.isVertical = vertical;
        }

        public final float getAdHeight(Context context, float itemWidth) {
            Intrinsics.checkNotNullParameter(context, "context");
            return ImageUtils.dpToPx(context, 132.0f) + itemWidth * 100 / 178;
        }
    }
}

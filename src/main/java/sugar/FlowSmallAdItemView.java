/*
 * Binds a small native ad into a feed item. The constructor inflates the layout and caches its
 * child views, and bindAd later fills those views from the inherited nativeAd and hands them to
 * the ad SDK. A delete icon reports the item's position to an AdIdResolver supplied by the host,
 * so a tap does nothing until both setClickPosition and setOnClickDeleteListener have been called.
 * bindAd relies on initLayout having run, since it uses the cached views without null checks.
 */
package sugar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import ads.fullscreen.AdViewConfig;
import app.ads.callback3.AdIdResolver;
import app.ad.view.AdConfig;
import app.ad.view.NativeViewCollector;
import cn.selvorix.R;

/**
 * 信息流小广告item
 * */
public final class FlowSmallAdItemView extends BaseAdView {
    @Deprecated
    public static final String TAG = null;
    public AdIdResolver deleteListener;
    /**
     * Stays -1 until setClickPosition is called, and the delete handler ignores taps while it is
     * negative.
     */
    public int clickPosition = -1;

    public NativeMediaView mMediaView;
    public TextView mTitle;
    public TextView tvContent;
    public TextView mCallActionBtn;
    public View mFrameContainer;

    public ViewGroup mAdRootLayout;
    public View mTopLayout;
    public View  mContainerTrue;
    public View  mPlaceHolder;
    public View mAdChoice;
    public ImageView mAdIcon;

    public ImageView mAdDelete;

    public final void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public final void setOnClickDeleteListener(AdIdResolver deleteListener) {
        this.deleteListener = deleteListener;
    }

    public FlowSmallAdItemView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        // Runs inside the constructor, so every cached view is looked up before bindAd can be
        // called.
        initLayout();
    }

    @Override
    public void bindAd(final int position) {

        // With no ad loaded, the item keeps whatever visibility and content it already had.
        if (nativeAd == null || nativeAd.getNativeAd() == null) {
            return;
        }

        setVisibility(View.VISIBLE);
        if (this.mAdDelete != null) {
            // The delete icon is shown only when the AdConfig provider reports native ads as
            // enabled for this context.
            this.mAdDelete.setVisibility(AdConfig.provider.get(this.getContext()).isNativeEnabled()? View.VISIBLE: View.GONE);
        }

        mCallActionBtn.setVisibility(VISIBLE);
        mPlaceHolder.setVisibility(GONE);
        mContainerTrue.setVisibility(VISIBLE);
        mAdChoice.setVisibility(VISIBLE);
        mAdRootLayout.setVisibility(VISIBLE);

        mFrameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_f2f2f2_8dp));

        String adTitle = nativeAd.getTitle();
        // An empty title leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(adTitle)) {
            mTitle.setText(adTitle);
        }

        String adDes = nativeAd.getText();
        if (!TextUtils.isEmpty(adDes)) {
            tvContent.setText(adDes);
            tvContent.setVisibility(VISIBLE);
        } else {
            tvContent.setVisibility(GONE);
        }

        mTopLayout.setVisibility(VISIBLE);
        String actionText = nativeAd.getCallToAction();
        // Without call-to-action text the button falls back to the ad_more string, so it is never
        // blank.
        if (!TextUtils.isEmpty(actionText)) {
            mCallActionBtn.setText(actionText);
        } else {
            mCallActionBtn.setText(R.string.ad_more);
        }

        // Drops any earlier click handler on the root before the ad SDK attaches its own through
        // bindView.
        mAdRootLayout.setOnClickListener(null);
        // Maps each layout id to its ad role. These ids are the same ones looked up in initLayout,
        // so renaming one in the layout must be mirrored in both places.
        AdViewConfig adViewConfig = new AdViewConfig.Builder(mAdRootLayout)
                .titleId(R.id.card_title) //广告的标题
                .textId(R.id.card_content) //描述
                .iconImageId(R.id.rl_ad_icon) //广告源icon
                .mediaViewId(R.id.card_content_bg) //展示原生广告的资源
                .callToActionId(R.id.card_footer_btn) //点击详情按钮
                .adChoiceViewGroupId(R.id.ad_choice_container) //关闭按钮
                .build();

        // The shared collector gets the position as its ad type before it collects the views, so
        // this call must come first.
        NativeViewCollector.getInstance().setAdType(position);
        List<View> views = NativeViewCollector.getInstance().collectViews(mMediaView, mAdIcon, mTitle, tvContent, mCallActionBtn);
        nativeAd.bindView(adViewConfig, views);

        setEnabled(true);
        // Clears clicks on the item itself, leaving only the views registered with the ad to
        // handle taps.
        setOnClickListener(null);
    }

    public final void initLayout() {
        inflate(getContext(), R.layout.ad_flow_small_ad_item_cn, this);

        mAdDelete = findViewById(R.id.iv_delete);

        Log.d(TAG, "initLayout mAdDelete = " + mAdDelete + "  ");


        if (this.mAdDelete != null) {
            mAdDelete.setOnClickListener( (View v) -> {
                // Ignores taps until a position has been set, so the default -1 returns here.
                if (clickPosition < 0) {
                    return;
                }
                AdIdResolver adIdResolver = this.deleteListener;
                if (adIdResolver != null) {
                    adIdResolver.resolve(clickPosition);
                }
            });
        }
        mTitle = findViewById(R.id.card_title);
        tvContent = findViewById(R.id.card_content);
        mTopLayout = findViewById(R.id.top_layout);
        mAdRootLayout = findViewById(R.id.pop_ad_root);
        mCallActionBtn = findViewById(R.id.card_footer_btn);

        mContainerTrue = findViewById(R.id.constraintLayout_true);
        mPlaceHolder = findViewById(R.id.constraintLayout_placeholder);
        mMediaView = findViewById(R.id.card_content_bg);
        mAdChoice = findViewById(R.id.ad_choice_container);
        mAdIcon = findViewById(R.id.rl_ad_icon);
        mFrameContainer = findViewById(R.id.frame_container);
    }
}

/*
 * Shows a confirmation dialog with a title, a message and two buttons whose texts arrive in the
 * arguments Bundle, and can place a sized ad under the content. Companion.newInstance writes the
 * four strings under fixed keys, and onViewCreated reads them back, so the keys must agree.
 * Callers register listeners with the setters before the user taps. Each button handler passes a
 * time throttle, dismisses the dialog and then forwards the click. Whether the ad shows is decided
 * once in the constructor, and the ad is sized only after the container has been laid out.
 */
package app.dialog.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvorix.R;

import app.media.util.DisplayUtil;
import app.link.route.deeplink.ConfigManager;
import app.camera.util.TimeThrottle;
import com.camera.app.ui.ad.AdEventDispatcher;
import com.camera.app.ui.ad.NativeAdHelper;
import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.PickAdConfig;
import app.usercenter.model.AdSwitch2;

public final class ConfirmDialogFragment extends BaseDialogFragment {
    /**
     * When non-null, showAdInLayout shows this dispatcher instead of building a new one.
     */
    public AdEventDispatcher adDispatcher;
    /**
     * True when the ad switch says to skip ads or position 99 is not enabled; the ad slot is then
     * set to GONE and no ad is requested.
     */
    public boolean hideAd;
    public static final Companion Companion = new Companion();
    /**
     * Field initializers run before the constructor body, so this is already 99 when the
     * constructor passes it to the ad config check.
     */
    public final int adPosition = 99;
    /**
     * May stay null; the button then only dismisses the dialog.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public static final class Companion {
        public Companion() {
        }

        public final ConfirmDialogFragment newInstance(String title, String content, String confirm, String cancel) {
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones read in onViewCreated; a null string is stored as
            // null.
            bundle.putString("extra_title", title);
            bundle.putString("extra_arg1", content);
            bundle.putString("extra_arg2", confirm);
            bundle.putString("extra_arg3", cancel);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public ConfirmDialogFragment() {
        // Computed once per instance, so later changes to the switch or config do not affect a
        // dialog that already exists.
        this.hideAd = AdSwitch2.shouldSkipAd() || !PickAdConfig.getInstance().isAdEnabled(this.adPosition);
    }

    public static final void onConfirmClicked(ConfirmDialogFragment fragment, View view) {
        // When the throttle check returns false, the tap is ignored entirely: no dismissal and no
        // listener call.
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        // Dismissal is requested first and tolerates saved state, so the listener runs after the
        // dialog has been asked to close.
        fragment.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = fragment.confirmListener;
        if (onClickListener == null) {
            return;
        }
        onClickListener.onClick(view);
    }

    public static final void onCancelClicked(ConfirmDialogFragment fragment, View view) {
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        // Only the cancel path sets this flag; the confirm path leaves it as it is.
        ConfigManager.INSTANCE.setEnabled(true);
        fragment.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = fragment.cancelListener;
        if (onClickListener == null) {
            return;
        }
        onClickListener.onClick(view);
    }

    public static final void showAdInLayout(FrameLayout adLayout, ConfirmDialogFragment fragment) {
        adLayout.setVisibility(View.VISIBLE);
        // Fallback width is the screen width minus 48dp twice, used when llContainer cannot be
        // found.
        int maxWidth = (DisplayUtil.getScreenSize(adLayout.getContext()).x - DisplayUtil.dpToPx(adLayout.getContext(), 48.0f)) - DisplayUtil.dpToPx(adLayout.getContext(), 48.0f);
        View view = fragment.getView();
        LinearLayout container = view == null ? null : view.findViewById(com.filter.camera.lite.R.id.llContainer);
        int adWidth = (container != null ? container.getWidth() : maxWidth) + DisplayUtil.dpToPx(adLayout.getContext(), 24.0f);
        // Example: a 600 px container with 24dp converting to 72 px gives adWidth 672, so adHeight
        // is 672*349/672 = 349 plus the pixels for 58dp. Multiplying before dividing keeps integer
        // precision.
        int adHeight = ((adWidth * 349) / 672) + DisplayUtil.dpToPx(adLayout.getContext(), 58.0f);
        // Writes into the existing LayoutParams, so the slot must already have params; the new
        // size applies on the next layout pass.
        adLayout.getLayoutParams().width = adWidth;
        adLayout.getLayoutParams().height = adHeight;
        AdEventDispatcher adEventDispatcher = fragment.adDispatcher;
        // Without a stored dispatcher, a new one is built for position 99 in the LARGE2 style,
        // drawing into adLayout.
        if (adEventDispatcher == null) {
            adEventDispatcher = new AdEventDispatcher(adLayout.getContext(), fragment.adPosition, AdPositionUtil.getPositionId(fragment.adPosition), AdEventDispatcher.AdStyle.LARGE2, adLayout);
        }
        adEventDispatcher.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle titleArguments = getArguments();
        // getString returns "" for a missing key, while missing arguments give null; setText shows
        // empty text in both cases.
        final String title = titleArguments == null ? null : titleArguments.getString("extra_title", "");
        Bundle contentArguments = getArguments();
        final String content = contentArguments == null ? null : contentArguments.getString("extra_arg1", "");
        Bundle confirmArguments = getArguments();
        final String confirm = confirmArguments == null ? null : confirmArguments.getString("extra_arg2", "");
        Bundle cancelArguments = getArguments();
        String cancel = cancelArguments == null ? null : cancelArguments.getString("extra_arg3", "");
        View titleRoot = getView();
        TextView tvTitle = titleRoot == null ? null : titleRoot.findViewById(com.filter.camera.lite.R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View contentRoot = getView();
        TextView tvContent = contentRoot == null ? null : contentRoot.findViewById(com.filter.camera.lite.R.id.tvContent);
        if (tvContent != null) {
            tvContent.setText(content);
        }
        View confirmRoot = getView();
        TextView tvConfirm = confirmRoot == null ? null : confirmRoot.findViewById(com.filter.camera.lite.R.id.tvConfirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(v -> onConfirmClicked(this, v));
            tvConfirm.setText(confirm);
        }
        View cancelRoot = getView();
        TextView tvCancel = cancelRoot == null ? null : cancelRoot.findViewById(com.filter.camera.lite.R.id.tvCancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(v -> onCancelClicked(this, v));
            tvCancel.setText(cancel);
        }
        View adRoot = getView();
        FrameLayout adLayout = adRoot == null ? null : adRoot.findViewById(com.filter.camera.lite.R.id.ad_view_layout);
        if (adLayout != null) {
            // With ads hidden, the slot collapses and takes no space.
            if (this.hideAd) {
                adLayout.setVisibility(View.GONE);
            } else {
                View containerRoot = getView();
                LinearLayout llContainer = containerRoot != null ? containerRoot.findViewById(com.filter.camera.lite.R.id.llContainer) : null;
                if (llContainer != null) {
                    // Posting delays sizing until llContainer has been laid out, so its getWidth()
                    // is the real width and not 0. If llContainer is absent, the slot stays as
                    // inflated and no ad is requested.
                    llContainer.post(() -> showAdInLayout(adLayout, this));
                }
            }
        }
        // Runs whatever hideAd says; this native ad request depends only on the switch.
        if (AdSwitch2.isShowNativeAd()) {
            NativeAdHelper.show(getContext(), 110);
        }
    }

    /**
     * The listener is read at click time, so setting it any time before the tap works.
     */
    public final void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public final void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m4;
    }
}

/*
 * Shows a bottom-anchored, transparent, undimmed dialog fragment that plays a Lottie animation and
 * a ripple animation, and calls the confirm listener when the ripple is tapped. onCreateView sizes
 * and places the window. onViewCreated binds the views, starts both animations, wires the
 * listeners and schedules showTip after 3 seconds. onStart and onStop restart and stop the ripple
 * as the fragment becomes visible or hidden. canDismiss stays false until showTip runs and gates
 * the back key. Every dismiss path cancels a running Lottie animation and clears its reference.
 */
package app.core.ui.feature.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import sugar.RepeatingLottieView;
import sugar.RippleAnimationView;

import kotlin.jvm.internal.Intrinsics;

import app.media.util.DisplayUtil;

public final class RecommendDialogFragment extends DialogFragment {
    public static final Builder companion = new Builder();

    public RepeatingLottieView lottieView;
    public LinearLayout tipLayout;
    public ConstraintLayout rootLayout;
    public LinearLayout footerLayout;
    public RippleAnimationView rippleView;
    /**
     * False until showTip runs. The back-key listener checks it, while outside touches are gated
     * separately through setCanceledOnTouchOutside.
     */
    public boolean canDismiss;
    /**
     * Optional: onConfirmClick checks it for null, so confirming without a listener only
     * dismisses.
     */
    public AppContext confirmListener;

    public static final void onCloseClick(RecommendDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    // Reveals the close button after the delay and lets the dialog be dismissed.
    public static final void showTip(RecommendDialogFragment fragment) {
        LinearLayout layout = fragment.tipLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        fragment.canDismiss = true;
        // The dialog may be gone by the time this delayed call runs, so it is null-checked before
        // outside touches are enabled.
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    public static final boolean isCanDismiss(RecommendDialogFragment fragment) {
        return fragment.canDismiss;
    }

    public static final void onConfirmClick(RecommendDialogFragment fragment, View view) {
        AppContext listener = fragment.confirmListener;
        if (listener != null) {
            listener.onConfirm();
        }
        // The listener is called before dismiss, while the dialog is still showing.
        fragment.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onDismiss repeats the same cleanup; that is harmless, because the field is already null
        // by then.
        LottieAnimationView lottie = lottieView;
        if (Intrinsics.areEqual(lottie == null ? null : lottie.isAnimating(), Boolean.TRUE)) {
            LottieAnimationView animatingLottie = lottieView;
            if (animatingLottie != null) {
                animatingLottie.cancelAnimation();
            }
        }
        lottieView = null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // requestWindowFeature has to come before any content is added, which is why it runs
            // first in onCreateView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog windowDialog = getDialog();
        android.view.Window window;
        if (windowDialog == null) {
            window = null;
        } else {
            window = windowDialog.getWindow();
        }

        if (window == null) {
            // With no window, nothing is inflated and onViewCreated is not called, so no
            // listeners, animations or delayed tip are set up.
            return null;
        } else {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.t;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            // Centre the 170dp-wide dialog horizontally.
            params.x = window.getWindowManager().getDefaultDisplay().getWidth()
                    - DisplayUtil.dpToPx(requireContext(), 170.0F);
            // For example, a 1080px-wide display where dpToPx returns 510 for 170dp gives 1080 -
            // 510 = 570, halved to x = 285.
            params.x = params.x / 2;
            // No dimming and a transparent background keep the screen behind the dialog fully
            // visible.
            window.setDimAmount(0.0F);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
            return inflater.inflate(R.layout.md, container, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LottieAnimationView lottie = lottieView;
        if (Intrinsics.areEqual(lottie == null ? null : lottie.isAnimating(), Boolean.TRUE)) {
            LottieAnimationView animatingLottie = lottieView;
            if (animatingLottie != null) {
                animatingLottie.cancelAnimation();
            }
        }
        lottieView = null;
        // Cleanup runs before the superclass call, so the animation also stops when the dialog
        // closes through cancel or an outside touch rather than dismiss().
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs on every start, so after a stop and restart outside touches are off again even
            // if showTip already ran; canDismiss is not reset.
            dialog.setCanceledOnTouchOutside(false);
        }

        RippleAnimationView ripple = rippleView;
        if (ripple == null) {
            return;
        } else if (ripple.isAnimating() == false) {
            // Restarts the ripple that onStop halted; on the first start onViewCreated has already
            // started it, and the isAnimating check prevents a second start.
            ripple.startAnimation();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        RippleAnimationView ripple = rippleView;
        if (Intrinsics.areEqual(ripple == null ? null : ripple.isAnimating(), Boolean.TRUE)) {
            RippleAnimationView animatingRipple = rippleView;
            if (animatingRipple != null) {
                animatingRipple.stopAnimation();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lottieView = view.findViewById(R.id.a95);
        rippleView = view.findViewById(R.id.ajd);
        rootLayout = view.findViewById(R.id.k5);
        footerLayout = view.findViewById(R.id.a6w);
        tipLayout = view.findViewById(R.id.a5y);
        LinearLayout layout = tipLayout;
        if (layout != null) {
            // Tapping the tip layout dismisses directly, without consulting canDismiss.
            layout.setOnClickListener(it -> onCloseClick(this, it));
        }

        layout = tipLayout;
        if (layout != null) {
            // After 3000 ms, showTip shows the tip and enables dismissal; posting on the view runs
            // it on the main thread.
            layout.postDelayed(() -> showTip(this), 3000L);
        }

        RippleAnimationView ripple = rippleView;
        if (ripple != null) {
            ripple.startAnimation();
        }

        LottieAnimationView lottie = lottieView;
        // Setup and playback happen only for an existing view that is not yet animating.
        if (lottie != null && Intrinsics.areEqual(lottie == null ? null : lottie.isAnimating(), Boolean.FALSE)) {
            lottie = lottieView;
            if (lottie != null) {
                lottie.setImageAssetsFolder("anim");
            }

            lottie = lottieView;
            if (lottie != null) {
                lottie.setAnimation(R.raw.l);
            }

            RepeatingLottieView repeating = lottieView;
            if (repeating != null) {
                repeating.setInterruptWaitTime(1500);
            }

            repeating = lottieView;
            if (repeating != null) {
                repeating.playAnimation();
            }
        }

        ripple = rippleView;
        if (ripple != null) {
            ripple.setOnClickListener(it -> onConfirmClick(this, it));
        }

        layout = footerLayout;
        if (layout != null) {
            // Footer and root taps go to empty handlers, so those clicks are consumed instead of
            // reaching the views beneath.
            layout.setOnClickListener(RecommendDialogFragment::onFooterClick);
        }

        ConstraintLayout root = rootLayout;
        if (root != null) {
            root.setOnClickListener(RecommendDialogFragment::onRootClick);
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key is consumed; it only closes the dialog once dismissing is allowed.
                    boolean handled = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isCanDismiss(RecommendDialogFragment.this)) {
                            RecommendDialogFragment.this.dismiss();
                        }

                        handled = true;
                    }

                    // Keys other than back return false and fall through to default handling.
                    return handled;
                }
            });
        }

    }

    /**
     * The field is read at click time, so a replacement takes effect on the next confirm tap.
     */
    public final void setOnConfirmListener(AppContext onConfirmListener) {
        confirmListener = onConfirmListener;
    }

    public static final void onFooterClick(View it) {
    }

    public static final void onRootClick(View it) {
    }

    public static final class Builder {
        public Builder() {
        }

        /**
         * Returns a new fragment with no listener; set one through setOnConfirmListener before
         * showing.
         */
        public final RecommendDialogFragment create() {
            return new RecommendDialogFragment();
        }
    }

    /**
     * Called once per ripple tap, just before the fragment dismisses.
     */
    public interface AppContext {
        void onConfirm();
    }
}

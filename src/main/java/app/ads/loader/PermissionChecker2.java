/*
 * Full-screen dialog that plays a looping Lottie animation from the anim asset folder above an
 * optional description line, and mirrors its own start and stop to the supplied ContextLifecycle.
 */
package app.ads.loader;

import android.content.Context;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import sugar.RepeatingLottieView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ui.common.DialogUtils;
import app.dialog3.FullScreenDialog;
import cn.selvorix.R;

public final class PermissionChecker2 extends FullScreenDialog {


    public final ContextLifecycle lifecycle;

    public RepeatingLottieView loadingView;
    public TextView descView;

    public PermissionChecker2(Context context, ContextLifecycle lifecycle) {
        super(context);
        this.lifecycle = lifecycle;
        setContentView(R.layout.dialog_photo_transition);

        // Either view may be absent from the layout, so every later use checks for null.
        loadingView = findViewById(R.id.full_screen_loading);
        descView = findViewById(R.id.desc);
    }

    @Override
    public void onStart() {
        super.onStart();
        ContextLifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {
            lifecycle.onCreate(getContext());
        }

        RepeatingLottieView lottieView = loadingView;
        if (lottieView != null) {
            lottieView.setImageAssetsFolder("anim");

            lottieView.setAnimation(ResourceIds.face_recognition);

            // Guarded so a repeated onStart does not restart an animation that is still playing.
            if (!lottieView.isAnimating()) {
                lottieView.playAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ContextLifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {
            lifecycle.onDestroy(getContext());
        }

        LottieAnimationView lottieView = loadingView;
        if (lottieView != null) {
            lottieView.pauseAnimation();
        }
    }

    /**
     * Left empty so the back key does not close the dialog; callers close it with dismiss.
     */
    @Override
    public void onBackPressed() {

    }

    public final void setDesc(String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        TextView descView = this.descView;
        if (descView != null) {
            descView.setText(desc);
        }
    }

    /**
     * The callback runs before the dialog is dismissed, and a null callback goes straight to the
     * dismissal.
     */
    public final void dismiss(Function0<Unit> onDismiss) {
        if (onDismiss != null) {
            onDismiss.invoke();
        }
        DialogUtils.dismissSafely(this);
    }

}

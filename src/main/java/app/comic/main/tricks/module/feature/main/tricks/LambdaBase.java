/*
 * Shows a preview screen with a pulsing transformation button and a back button, and reports what
 * the user does there. When the view is created, it reads the type from the arguments, builds a
 * tracker for that type, wires both buttons and starts the pulse. A transformation click preloads
 * a reward ad for the type and asks the host's callback to open the image picker. A back click
 * sets backPressed before asking the activity to go back, which lets onBackPressed skip its own
 * report. The animation is kept in a field so that it can be cancelled when the view is destroyed.
 */
package app.comic.main.tricks.module.feature.main.tricks;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

import app.paging.LazyFragment;
import app.nativead.ui.RewardAdManager;
import app.comic.main.tricks.module.BackPressHandler;
import app.comic.main.tricks.module.CompletionCallback;
import app.comic.main.tricks.module.R;
import app.ads.loader.StyleConfig;
import app.comic.main.tricks.module.feature.main.tracking.TricksEventTracker;
import app.stats.events.StatEventsKt;
import app.statusbar.main.StatusBarHelper;

public final class LambdaBase extends LazyFragment implements BackPressHandler, CompletionCallback {
    /**
     * Only onBackClick sets this, and nothing resets it. After the back button has been used once,
     * onBackPressed never reports again for this instance.
     */
    public boolean backPressed;
    /**
     * The host sets this before the fragment is shown. If it is null, a transformation click still
     * tracks and preloads but opens nothing.
     */
    public PreviewTricksCallback callback;
    /**
     * Stays null until onViewCreated runs, which is why every handler checks it first.
     */
    public TricksEventTracker builder;
    /**
     * Holds "extra_type" from the arguments, or "" if it is absent. It feeds the tracker and
     * selects the reward ad code.
     */
    public String type = "";
    public ScaleAnimation pulseAnimation;

    public final PreviewTricksCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(PreviewTricksCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The layout is set at lazy init, so the views that onViewCreated looks up come from this
        // layout.
        setContentView(R.layout.fragment_tricks_face_value);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // If there is no view yet, the array carries a null entry instead of the status bar view.
        StatusBarHelper.attach(this, new View[]{getView() == null ? null : getView().findViewById(R.id.statusBar)});
        Bundle arguments = getArguments();
        String typeStr = arguments == null ? null : arguments.getString("extra_type");
        if (typeStr == null) {
            typeStr = "";
        }
        this.type = typeStr;
        TricksEventTracker tracker = new TricksEventTracker();
        tracker.setType(this.type);
        this.builder = tracker;
        bindClickListeners();
        // A page event is sent each time the view is created, not just once per fragment.
        StatEventsKt.sendPageEvent("fun_list_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
        View root = getView();
        // Pulses the same text view that bindClickListeners makes clickable.
        startPulseAnimation(root != null ? root.findViewById(R.id.tvTransformation) : null);
    }

    @Override
    public void onLazyDestroyView() {
        ScaleAnimation animation = this.pulseAnimation;
        if (animation != null) {
            // Cancelling and then clearing the field means a later view creation builds a new
            // animation instead of reusing a stopped one.
            animation.cancel();
        }
        this.pulseAnimation = null;
    }

    public final void bindClickListeners() {
        View transformationRoot = getView();
        TextView textView = transformationRoot == null ? null : transformationRoot.findViewById(R.id.tvTransformation);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clicked) {
                LambdaBase.onTransformationClick(LambdaBase.this, clicked);
            }
        });
        View backRoot = getView();
        ImageView imageView = backRoot != null ? backRoot.findViewById(R.id.iv_preview_back) : null;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clicked) {
                LambdaBase.onBackClick(LambdaBase.this, clicked);
            }
        });
    }

    /**
     * Runs in a fixed order: track, then preload the reward ad, then open the picker. The ad is
     * preloaded even when no callback is attached.
     */
    public static final void onTransformationClick(LambdaBase fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        TricksEventTracker builder = fragment.builder;
        if (builder != null) {
            builder.onTransformationClicked(null);
        }
        RewardAdManager.preload(StyleConfig.INSTANCE.getRewardCode(fragment.type));
        PreviewTricksCallback callback = fragment.getCallback();
        if (callback == null) {
            return;
        }
        callback.openImagePicker();
    }

    public static final void onBackClick(LambdaBase fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The flag is set before the activity's back press, so onBackPressed sees it if the press
        // is routed there.
        fragment.backPressed = true;
        TricksEventTracker builder = fragment.builder;
        if (builder != null) {
            builder.onBackClicked(null);
        }
        ComponentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    @Override
    public void onCloseSystemDialogs() {
        TricksEventTracker builder = this.builder;
        if (builder != null) {
            builder.onPaused(null);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only report a system back press, not one triggered by the back button
        if (!this.backPressed) {
            TricksEventTracker builder = this.builder;
            if (builder != null) {
                builder.onBackPressedHandled(null);
            }
        }
        // Always returns false, so the host treats the press as not consumed.
        return false;
    }

    public final void startPulseAnimation(View targetView) {
        if (targetView == null) {
            return;
        }
        // Scales from 100% down to 90% around the view's centre, since 0.5 relative to itself is
        // the midpoint on both axes.
        this.pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleAnimation = this.pulseAnimation;
        if (scaleAnimation != null) {
            // With REVERSE and INFINITE repeat below, each 600 ms shrink is followed by a 600 ms
            // grow, a 1200 ms cycle that never ends on its own.
            scaleAnimation.setDuration(600L);
        }
        ScaleAnimation scaleAnimation2 = this.pulseAnimation;
        if (scaleAnimation2 != null) {
            scaleAnimation2.setRepeatMode(Animation.REVERSE);
        }
        ScaleAnimation scaleAnimation3 = this.pulseAnimation;
        if (scaleAnimation3 != null) {
            scaleAnimation3.setRepeatCount(Animation.INFINITE);
        }
        targetView.startAnimation(this.pulseAnimation);
    }
}

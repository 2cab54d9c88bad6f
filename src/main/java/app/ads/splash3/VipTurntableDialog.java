/*
 * Displays an informational turntable dialog with a confirm text button and a close icon. Both
 * controls log a click on "VIP_turntable_txt" and dismiss the dialog, and a show event is logged
 * whenever the view is created. Instances come from Companion.create and have no configurable
 * state.
 */
package app.ads.splash3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvorix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.dialog.recommend.BaseDialogFragment;
import app.stats.events.StatEventsKt;

public final class VipTurntableDialog extends BaseDialogFragment {

    public static final Companion Companion = new Companion(null);

    public VipTurntableDialog() {
    }

    /**
     * Records the "confirm" click and then dismisses with state loss allowed, so it still works if
     * the host has already saved its state.
     */
    public static final void onKnowClicked(VipTurntableDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        StatEventsKt.logClick("VIP_turntable_txt", null, null, null, null, null,
                null, null, null, null, null, null, null, "confirm", null, null, null, 122878,
                null);
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Logs the same "confirm" element and event as onKnowClicked, so the statistics cannot tell
     * the close icon apart from the text button.
     */
    public static final void onCloseClicked(VipTurntableDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        StatEventsKt.logClick("VIP_turntable_txt", null, null, null, null, null,
                null, null, null, null, null, null, null, "confirm", null, null, null, 122878,
                null);
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The superclass runs first so that getView is available for the lookups below.
        super.onViewCreated(view, bundle);
        TextView knowButton =
                (TextView) (getView() == null ? null
                        : getView().findViewById(com.filter.camera.lite.R.id.tvKnow));
        knowButton.setOnClickListener(clicked -> onKnowClicked(this, clicked));
        ImageView closeButton =
                (ImageView) (getView() == null ? null
                        : getView().findViewById(com.filter.camera.lite.R.id.ivClose));
        closeButton.setOnClickListener(clicked -> onCloseClicked(this, clicked));
        // Logged once for each view creation, after both listeners are attached.
        StatEventsKt.logShow("VIP_turntable_txt", null, null, null, null, null,
                null, null, null, null, null, 2046, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lq;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each call returns a new, unshown dialog; the caller is responsible for showing it.
         */
        public final VipTurntableDialog create() {
            return new VipTurntableDialog();
        }
    }
}

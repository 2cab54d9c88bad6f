/*
 * Shows a cutout guide over a view and keeps the container it returns, so later calls can check
 * whether it is visible and remove it. isEnabled allows it only while a stored preference flag is
 * unset and AdState reports active. dismiss removes a visible container, may show a toast, logs a
 * tracking event and clears the reference, so a second dismiss returns false.
 */
package app.ads.nativefeed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvorix.R;

import app.gallery.ui.picker.select.ItemCallback;
import app.camera.ui.guide.GuideManager;
import app.link.route.deeplink.StringDecoder;
import app.link.base.deeplink.flags.AdState;
import app.settings2.DefaultPrefs;
import app.stats.events.TemplateTracker;
import app.core.common.ui.ToastUtil;
import app.ui.base.AdContainer;
import kotlin.jvm.internal.Intrinsics;

public final class PopupController implements ItemCallback {
    public AdContainer container;
    public final String TAG;
    public boolean debug;

    public PopupController() {
        this.TAG = StringDecoder.decode("");
    }

    @Override
    public boolean isShowing() {
        // Null until show runs, and null again after a successful dismiss.
        FrameLayout container = this.container;
        if (container == null) {
            return false;
        }
        boolean result = container.isShown();
        return result;
    }

    @Override
    public boolean isEnabled() {
        // A set flag disables this regardless of ad state; an unset flag defers to
        // AdState.isActive.
        boolean flagState = DefaultPrefs.getBoolean(StringDecoder.decode(""), false);
        if (!flagState) {
            return AdState.isActive();
        }
        return false;
    }

    @Override
    public boolean dismiss() {
        AdContainer exe = this.container;
        // Returns false with no side effects when nothing was shown or the container is hidden; in
        // the hidden case the reference is kept.
        if (exe == null || !exe.isShown()) {
            return false;
        }

        exe.removeFromParent();
        if(AdState.shouldShowToast()) {
            Context context = exe.getContext();
            int toastMsgId = R.string.ed;
            ToastUtil.showToast(context, toastMsgId);
        }

        String eventId = StringDecoder.decode("");
        String label = StringDecoder.decode("");
        String value = StringDecoder.decode("");
        // Logged on every successful dismiss, whether or not the toast appeared.
        TemplateTracker.logTemplate(eventId, null, null, label, value, null, null, null);

        this.container = null;
        if(this.debug) {
            Log.d(this.TAG, StringDecoder.decode(""));
        }
        return true;
    }

    @Override
    public void show(View view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecoder.decode(""));
        Context context = view.getContext();
        // Overwrites any earlier container reference without removing that view.
        this.container = GuideManager.showCutoutGuide(context, view);
    }
}

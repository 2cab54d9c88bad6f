/*
 * Shows a non-cancelable dialog at the bottom of the screen that asks the user to accept the
 * privacy and service terms, and reports the result through two callbacks. The Dialog and its
 * views are built lazily on the first call to getDialog. Every public method goes through
 * getDialog, so the TextView fields are set only after that first call. The agree button always
 * dismisses the dialog and runs doOnAgreed. The disagree button runs a two-step flow tracked by
 * isAgreed: the first press swaps in a second agreement text and relabels both buttons, and the
 * next press dismisses the dialog and runs doOnDisagreed. Links inside both texts open web pages
 * in WebViewActivity.
 */
package app.about;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import sugar.WebViewActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app2.common.text.span.SpanBuilder;
import cn.selvorix.R;
import ui.clicks.ViewExtKt;

public final class PrivacyAgreementDialog implements AgreementDialog {
    public final ComponentActivity activity;
    public final Function0<Unit> doOnAgreed;
    public final Function0<Unit> doOnDisagreed;
    /**
     * Kotlin Lazy that holds the Dialog; getDialogLazy creates it on the first getValue using
     * Kotlin's default synchronized mode, so each instance builds its dialog only once.
     */
    public final Lazy dialogLazy;
    /**
     * These views are bound by getDialogLazy from the inflated layout and stay null until the
     * dialog is first built, which is why every read checks for null and throws an
     * uninitialized-property error.
     */
    public TextView titleTextView;
    public TextView agreementTitleTextView;
    public TextView contentTextView;
    public TextView disagreeTextView;
    public TextView agreeTextView;
    /**
     * Set by the first disagree press and never cleared, so every later disagree press ends the
     * dialog.
     */
    public boolean isAgreed;

    public PrivacyAgreementDialog(ComponentActivity activity, Function0<Unit> doOnAgreed, Function0<Unit> doOnDisagreed) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(doOnAgreed, "doOnAgreed");
        Intrinsics.checkNotNullParameter(doOnDisagreed, "doOnDisagreed");
        this.activity = activity;
        this.doOnAgreed = doOnAgreed;
        this.doOnDisagreed = doOnDisagreed;
        // Only the factory is stored here; nothing is inflated until getDialog is first called.
        this.dialogLazy = LazyKt.lazy(new getDialogLazy());
    }

    public final ComponentActivity getActivity() {
        return this.activity;
    }

    /**
     * The first call runs the lazy build, and because isShowing, show, dismiss and
     * setOnShowListener all come through here, even isShowing can create the dialog.
     */
    public final Dialog getDialog() {
        return (Dialog) this.dialogLazy.getValue();
    }

    public final Function0<Unit> getDoOnAgreed() {
        return this.doOnAgreed;
    }

    @Override
    public boolean isShowing() {
        return getDialog().isShowing();
    }

    @Override
    public void show() {
        getDialog().show();
    }

    public void dismiss() {
        getDialog().dismiss();
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        getDialog().setOnShowListener(onShowListener);
    }

    // Bound to the disagree button: the first press switches to the agreement text,
    // a second press dismisses the dialog and runs doOnDisagreed.
    public final void onAgreeClick() {
        // Second press: the dialog is closed before the callback runs, the same order
        // AgreeDismissAction uses.
        if (this.isAgreed) {
            dismiss();
            this.doOnDisagreed.invoke();
            return;
        }
        // First press: the flag is set before the views change, so the next press takes the branch
        // above. The content is then replaced by buildAgreementText, the first title is hidden and
        // the second one shown, and both buttons get new labels.
        this.isAgreed = true;
        TextView content = this.contentTextView;
        TextView agreeButton = null;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
            content = null;
        }
        buildAgreementText(content);
        TextView title = this.titleTextView;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
            title = null;
        }
        title.setVisibility(View.GONE);
        TextView agreementTitle = this.agreementTitleTextView;
        if (agreementTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView2");
            agreementTitle = null;
        }
        agreementTitle.setVisibility(View.VISIBLE);
        TextView disagreeButton = this.disagreeTextView;
        if (disagreeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("disagreeTextView");
            disagreeButton = null;
        }
        disagreeButton.setText(R.string.nc_camera_not_agree);
        TextView agreeField = this.agreeTextView;
        if (agreeField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("agreeTextView");
        } else {
            agreeButton = agreeField;
        }
        agreeButton.setText(R.string.nc_camera_agree_and_next);
    }

    /**
     * Fills the TextView with the first-stage text: three numbered statements about permissions
     * and data use, then a sentence linking to the privacy agreement and the user service
     * agreement. Each append is followed by the color, size or clickable calls for that piece, and
     * build is called once at the end. Link pieces take the link color through clickable in place
     * of the base color.
     */
    public final void buildContentText(TextView textView) {
        ComponentActivity componentActivity = this.activity;
        SpanBuilder spanBuilder = SpanBuilder.create(textView);
        spanBuilder.append("1. 为了让您能够正常使用本APP相关功能，我们将向您申请以下权限：存储空间等，您有权拒绝；\n");
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.size(13, true);
        spanBuilder.newLine();
        spanBuilder.append("2. 未经您的同意，我们不会从第三方获取，共享或者对外提供您的信息，请放心使用；\n");
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.size(13, true);
        spanBuilder.newLine();
        spanBuilder.append("3. 我们会采取安全防护措施来保护您的隐私；\n");
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.size(13, true);
        spanBuilder.newLine();
        spanBuilder.append("您可以查看完整的");
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.size(13, true);
        spanBuilder.append("《隐私协议》");
        // The click lambdas capture the activity and this dialog and hand them to the static
        // handlers below, which ignore the View argument.
        spanBuilder.clickable(ContextCompat.getColor(componentActivity, R.color.nc_camera_privacy_link_text_color), false, view -> {
            onPrivacyLinkClick(componentActivity, this, view);
        });
        spanBuilder.size(13, true);
        spanBuilder.append("和");
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.size(13, true);
        spanBuilder.append("《用户服务协议》");
        spanBuilder.clickable(ContextCompat.getColor(componentActivity, R.color.nc_camera_privacy_link_text_color), false, view -> {
            onUserServiceLinkClick(componentActivity, this, view);
        });
        spanBuilder.size(13, true);
        spanBuilder.append("。如您同意，请点击下方同意按钮开始接受我们的服务。");
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.size(13, true);
        spanBuilder.build();
    }

    /**
     * Second-stage text shown after the first disagree press. The app name read from resources
     * goes into the opening sentence, followed by links to the user service agreement and the
     * privacy policy, then a closing note that the service cannot be provided without consent.
     * onAgreeClick calls it on contentTextView, replacing the text set by buildContentText.
     */
    public final void buildAgreementText(TextView textView) {
        ComponentActivity componentActivity = this.activity;
        String appName = textView.getResources().getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "textView.resources.getString(R.string.app_name)");
        SpanBuilder spanBuilder = SpanBuilder.create(textView);
        spanBuilder.append("您使用" + appName + "提供的服务之前，请您认真阅读");
        spanBuilder.size(13, true);
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.append("《用户服务协议》");
        spanBuilder.clickable(ContextCompat.getColor(componentActivity, R.color.nc_camera_privacy_link_text_color), false, view -> {
            onUserServiceClick(componentActivity, this, view);
        });
        spanBuilder.size(13, true);
        spanBuilder.append("和");
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.size(13, true);
        spanBuilder.append("《隐私政策》");
        spanBuilder.color(ContextCompat.getColor(componentActivity, R.color.nc_base_color_464646));
        spanBuilder.clickable(ContextCompat.getColor(componentActivity, R.color.nc_camera_privacy_link_text_color), false, view -> {
            onPrivacyClick(componentActivity, this, view);
        });
        spanBuilder.size(13, true);
        spanBuilder.append("\n\n若您不同意相关协议，很遗憾我们将无法为您提供服务。若同意，请点击“同意并进入”开始您的体验之旅~");
        spanBuilder.size(13, true);
        spanBuilder.build();
    }

    /**
     * Opens the privacy URL from ImageStore.instance in WebViewActivity. The activity argument and
     * the dialog's getActivity() are the same ComponentActivity, since buildContentText captured
     * this.activity.
     */
    public static final void onPrivacyLinkClick(ComponentActivity componentActivity, PrivacyAgreementDialog privacyAgreementDialog, View view) {
        Intrinsics.checkNotNullParameter(componentActivity, "$context");
        Intrinsics.checkNotNullParameter(privacyAgreementDialog, "this$0");
        WebViewActivity.Companion.start(componentActivity, ImageStore.instance.get().privacyUrl(privacyAgreementDialog.getActivity()));
    }

    /**
     * Works like onPrivacyLinkClick but opens the service URL; the user service link in the
     * first-stage text uses it.
     */
    public static final void onUserServiceLinkClick(ComponentActivity componentActivity, PrivacyAgreementDialog privacyAgreementDialog, View view) {
        Intrinsics.checkNotNullParameter(componentActivity, "$context");
        Intrinsics.checkNotNullParameter(privacyAgreementDialog, "this$0");
        WebViewActivity.Companion.start(componentActivity, ImageStore.instance.get().serviceUrl(privacyAgreementDialog.getActivity()));
    }

    /**
     * Used by the privacy policy link in the second-stage text; it does the same as
     * onPrivacyLinkClick.
     */
    public static final void onPrivacyClick(ComponentActivity componentActivity, PrivacyAgreementDialog privacyAgreementDialog, View view) {
        Intrinsics.checkNotNullParameter(componentActivity, "$context");
        Intrinsics.checkNotNullParameter(privacyAgreementDialog, "this$0");
        WebViewActivity.Companion.start(componentActivity, ImageStore.instance.get().privacyUrl(privacyAgreementDialog.getActivity()));
    }

    /**
     * Used by the user service link in the second-stage text; it does the same as
     * onUserServiceLinkClick.
     */
    public static final void onUserServiceClick(ComponentActivity componentActivity, PrivacyAgreementDialog privacyAgreementDialog, View view) {
        Intrinsics.checkNotNullParameter(componentActivity, "$context");
        Intrinsics.checkNotNullParameter(privacyAgreementDialog, "this$0");
        WebViewActivity.Companion.start(componentActivity, ImageStore.instance.get().serviceUrl(privacyAgreementDialog.getActivity()));
    }

    /**
     * Factory that dialogLazy runs once. As an inner class it can reach the outer dialog's fields
     * and writes the bound views into them.
     */
    final class getDialogLazy
            extends Lambda<Dialog>
            implements Function0<Dialog> {

        public getDialogLazy() {
            super(0);
        }

        @Override
        public final Dialog invoke() {
            Dialog dialog = new Dialog(PrivacyAgreementDialog.this.getActivity(), R.style.nc_camera_Theme_privacy_agreement_dialog);
            PrivacyAgreementDialog agreementDialog = PrivacyAgreementDialog.this;
            // Neither a touch outside nor back cancels the dialog, so the user can only leave it
            // through the buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // getWindow may return null, so each window setting is guarded and skipped in that
            // case.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
            Window animationWindow = dialog.getWindow();
            if (animationWindow != null) {
                animationWindow.setWindowAnimations(R.style.nc_camera_privacy_agreement_dialog_animation);
            }
            // Inflated with a null parent; the window's layout below sets the size instead.
            View view = View.inflate(agreementDialog.getActivity(), R.layout.nc_camera_dialog_privacy_agreement, null);
            View child = view.findViewById(R.id.titleView);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.titleView)");
            // Every view is looked up and stored before any is used, because buildContentText and
            // onAgreeClick read these fields.
            agreementDialog.titleTextView = (TextView) child;
            child = view.findViewById(R.id.titleView2);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.titleView2)");
            agreementDialog.agreementTitleTextView = (TextView) child;
            child = view.findViewById(R.id.content);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.content)");
            agreementDialog.contentTextView = (TextView) child;
            child = view.findViewById(R.id.btn_disagree);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.btn_disagree)");
            agreementDialog.disagreeTextView = (TextView) child;
            View agreeView = view.findViewById(R.id.btn_agree);
            Intrinsics.checkNotNullExpressionValue(agreeView, "view.findViewById(R.id.btn_agree)");
            agreementDialog.agreeTextView = (TextView) agreeView;
            TextView content = agreementDialog.contentTextView;
            if (content == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
                throw null;
            }
            // The first-stage text is set during the build, so it is what the user sees when the
            // dialog first shows.
            agreementDialog.buildContentText(content);
            TextView disagreeButton = agreementDialog.disagreeTextView;
            if (disagreeButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("disagreeTextView");
                throw null;
            }
            // Disagree goes to onAgreeClick for the two-step flow. Agree receives the dialog
            // created here, so AgreeDismissAction closes this exact instance.
            ViewExtKt.setOnClick(disagreeButton, new AgreementClickAction(agreementDialog));
            TextView agreeButton = agreementDialog.agreeTextView;
            if (agreeButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("agreeTextView");
                throw null;
            }
            ViewExtKt.setOnClick(agreeButton, new AgreeDismissAction(dialog, agreementDialog));
            // The view becomes the window content only after it is fully wired. A full-width,
            // wrap-content layout combined with bottom gravity places it along the bottom edge.
            Window contentWindow = dialog.getWindow();
            if (contentWindow != null) {
                contentWindow.setContentView(view);
            }
            Window layoutWindow = dialog.getWindow();
            if (layoutWindow != null) {
                layoutWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}

/*
 * Click handler that first dismisses the given dialog and then runs the owner's doOnAgreed
 * callback, so the callback always runs after the dialog has closed; invoke returns Unit to fit
 * Kotlin's Function0.
 */
package app.about;

import android.app.Dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AgreeDismissAction
        extends Lambda<Unit>
        implements Function0<Unit> {
    public final Dialog dialog;
    public final PrivacyAgreementDialog owner;

    @Override
    public Unit invoke() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
        this.dialog.dismiss();
        this.owner.getDoOnAgreed().invoke();
    }

    public AgreeDismissAction(Dialog dialog, PrivacyAgreementDialog paramPrivacyAgreementDialog) {
        super(0);
        this.dialog = dialog;
        this.owner = paramPrivacyAgreementDialog;
    }
}

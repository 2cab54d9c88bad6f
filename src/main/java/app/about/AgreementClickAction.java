/*
 * Kotlin Function0 that forwards each call to the owner's onAgreeClick and returns Unit; the
 * dialog attaches it to its disagree button.
 */
package app.about;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AgreementClickAction
        extends Lambda<Unit>
        implements Function0<Unit> {
    public final PrivacyAgreementDialog owner;

    @Override
    public Unit invoke() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
        this.owner.onAgreeClick();
    }

    public AgreementClickAction(PrivacyAgreementDialog owner) {
        super(0);
        this.owner = owner;
    }
}

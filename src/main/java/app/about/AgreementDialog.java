package app.about;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callers get a consent dialog only through Factory.create, which always returns a
 * PrivacyAgreementDialog bound to the given activity and its agree and disagree callbacks.
 */
public interface AgreementDialog {

    void setOnShowListener(DialogInterface.OnShowListener show);

    void show();

    boolean isShowing();

    /**
     * Lets callers reach the single factory object as AgreementDialog.INSTANCE.
     */
    Factory INSTANCE = Factory.INSTANCE;

    final class Factory {

        public static final Factory INSTANCE = new Factory();

        @NonNull
        public final AgreementDialog create(@NonNull ComponentActivity activity,
                                            @NonNull Function0<Unit> doOnAgreed,
                                            @NonNull Function0<Unit> doOnDisagreed) {
            return new PrivacyAgreementDialog(activity, doOnAgreed, doOnDisagreed);
        }
    }
}

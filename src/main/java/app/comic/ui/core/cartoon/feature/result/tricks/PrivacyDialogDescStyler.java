/*
 * Adapts a Kotlin two-argument function that styles a message TextView by handing it to whichever
 * FortuneShare the AdModelHolder currently holds.
 */
package app.comic.ui.core.cartoon.feature.result.tricks;

import android.content.Context;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.comic.ui.core.cartoon.AdModelHolder;
import app.ads.loader.FortuneShare;

public final class PrivacyDialogDescStyler extends Lambda implements Function2 {
    public static final PrivacyDialogDescStyler INSTANCE = new PrivacyDialogDescStyler();

    @Override
    public Object invoke(Object context, Object messageView) {
        // Anything other than a Context and a TextView fails these casts with ClassCastException.
        applyStyle((Context) context, (TextView) messageView);
        return Unit.INSTANCE;
    }

    public final void applyStyle(Context context, TextView messageView) {
        FortuneShare model = AdModelHolder.INSTANCE.get();
        // With no model held, the view is left unstyled.
        if (model != null) {
            model.applyStyle(context, messageView);
        }
    }

    public PrivacyDialogDescStyler() {
        // Arity 2 matches invoke's two parameters.
        super(2);
    }
}

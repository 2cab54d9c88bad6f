package app.ads.loader;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/** What the app hands the AI pages: the model that serves a trick kind's templates (see AdModelHolder). */
public interface FortuneShare {
    FusionModel find(String key);

    /** Styles the message text of the AI result page's dialog (PrivacyDialogDescStyler); the app's model adds no style of its own. */
    default void applyStyle(Context context, TextView messageView) {
    }

    /** The loading animation of the AI result page (a raw Lottie file); the app's model has none (0). */
    default int getAnimationRes() {
        return 0;
    }

    /** The error of a function's result on the AI result page (app.photo.core.ads.loader); the app's model says to try again later. */
    default void showErrorToast(Context context, String functionType) {
        if (context != null) {
            Toast.makeText(context, cn.selvorix.R.string.please_try_again_later, Toast.LENGTH_SHORT).show();
        }
    }

    /** The VIP offer asked for as the AI result page closes (app.photo.core.ads.loader); the app's model shows none. */
    default void setVisible(boolean visible) {
    }
}

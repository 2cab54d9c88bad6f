package app.ads.loader;

import android.content.Context;
import android.widget.TextView;

/** What the app hands the AI pages: the model that serves a trick kind's templates (see AdModelHolder). */
public interface FortuneShare {
    FusionModel find(String key);

    /** Styles the message text of the AI result page's dialog (ResultFragment$3); the app's model adds no style of its own. */
    default void applyStyle(Context context, TextView messageView) {
    }

    /** The loading animation of the AI result page (a raw Lottie file); the app's model has none (0). */
    default int getAnimationRes() {
        return 0;
    }
}

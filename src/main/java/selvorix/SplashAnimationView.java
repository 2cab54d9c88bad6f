package selvorix;

import android.content.Context;
import android.util.AttributeSet;

/** The splash's animation view: it plays as soon as an animation is set, and can be stopped. */
public class SplashAnimationView extends AnimationView {
    public SplashAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAnimation() {
        cancelAnimation();
    }
}

package selvorix;

import android.content.Context;
import android.util.AttributeSet;

/** An animation view that plays the app's animation resources. */
public class AnimationView extends BaseAnimationView {
    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package selvorix;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** The app's Lottie animation view. */
public class BaseAnimationView extends LottieAnimationView {
    public BaseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

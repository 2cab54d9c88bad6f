package app.core.ui.feature.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sugar.RepeatingLottieView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideDialog2Test {

    @Test
    public void cutoutGuideLoopsItsAnimationUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuideDialog2 dialog = new GuideDialog2(activity);
        dialog.setTag("first_cut");
        dialog.show();
        assertTrue(dialog.isShowing());
        RepeatingLottieView lottie = dialog.findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
        assertTrue(lottie.isLooping());

        dialog.findViewById(com.filter.camera.lite.R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(lottie.isAnimating());
    }
}

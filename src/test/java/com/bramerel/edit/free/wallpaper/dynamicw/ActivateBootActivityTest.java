package com.bramerel.edit.free.wallpaper.dynamicw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.image.BitmapUtils;
import com.music.MusicAlbumTest;
import cn.selvorix.R;
import sugar.RepeatingLottieView;

/** The live-wallpaper chooser's hand hint: the hand points at the chooser's button; a tap anywhere closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivateBootActivityTest {

    @Test
    public void theHandPointsRightOfTheMiddleAndATapClosesTheHint() throws Exception {
        ActivityController<ActivateBootActivity> controller = Robolectric.buildActivity(ActivateBootActivity.class).setup();
        ActivateBootActivity activity = controller.get();

        RepeatingLottieView hand = activity.findViewById(R.id.lottie_view);
        // Lottie parses the animation on its own thread unless an earlier test left it in its cache
        MusicAlbumTest.waitFor(() -> hand.getComposition() != null);
        assertNotNull(hand.getComposition());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hand.getLayoutParams();
        assertEquals((int) (BitmapUtils.getScreenWidth(activity) / 2 + BitmapUtils.dpToPx(activity, 20f)), params.leftMargin);

        activity.findViewById(R.id.rlContent).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}

package app.core.ui.feature.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import sugar.RippleAnimationView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class RecommendDialogFragmentTest {

    @Test
    public void backIsHeldUntilTheTipShowsAndTheRippleConfirms() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendDialogFragment fragment = RecommendDialogFragment.companion.create();
        int[] confirmed = {0};
        fragment.setOnConfirmListener(() -> confirmed[0]++);
        fragment.showNow(activity.getSupportFragmentManager(), "recommend");

        RippleAnimationView ripple = fragment.rippleView;
        assertTrue(ripple.isAnimating());
        assertEquals(View.GONE, fragment.tipLayout.getVisibility());

        // Back is swallowed while the close tip is still hidden.
        fragment.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(fragment.getDialog().isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, fragment.tipLayout.getVisibility());
        assertTrue(RecommendDialogFragment.isCanDismiss(fragment));

        ripple.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed[0]);
        assertFalse(fragment.isAdded());
    }
}

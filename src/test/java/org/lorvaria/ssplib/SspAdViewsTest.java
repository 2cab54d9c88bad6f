package org.lorvaria.ssplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The own ad library's splash view and interstitial dialog: what is clickable, and what closing reports. */
@RunWith(RobolectricTestRunner.class)
public class SspAdViewsTest {

    @Test
    public void splashIsClickedThroughItsActionTextWhenTheOfferHasOneElseAsAWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SspAdOffer plain = new SspAdOffer("p1", SspAdConstants.AD_TYPE.SPLASH);
        SplashAdView whole = new SplashAdView(activity, plain);
        assertSame(whole, whole.getClickResponseView());
        assertEquals(View.GONE, whole.mOpenClickTextView.getVisibility());

        SspAdOffer withAction = new SspAdOffer("p1", SspAdConstants.AD_TYPE.SPLASH);
        withAction.openActionText = "Open";
        SplashAdView action = new SplashAdView(activity, withAction);
        assertSame(action.mOpenClickTextView, action.getClickResponseView());
        assertEquals("Open", action.mOpenClickTextView.getText().toString());
    }

    @Test
    public void interstitialReportsItsClickAndItsCloseWhenDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialDialog dialog = new InterstitialDialog(activity, android.R.style.Theme_Dialog, "");
        int[] events = new int[2];
        dialog.setOnICloseListener(new InterstitialDialog.IDialogEventListener() {
            public void onAdClose() {
                events[1]++;
            }

            public void onAdClick() {
                events[0]++;
            }
        });
        dialog.show();
        dialog.findViewById(R.id.interstitial_main_image).performClick();
        assertEquals(1, events[0]);
        dialog.findViewById(R.id.interstitial_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, events[1]);
    }
}

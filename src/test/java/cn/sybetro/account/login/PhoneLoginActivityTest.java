package cn.sybetro.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.usercenter.base.model.R;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private PhoneLoginActivity open() {
        return Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    @Test
    public void aNumberIsSpacedAndNeedsTheAgreementBeforeACodeIsAsked() {
        PhoneLoginActivity activity = open();
        activity.phoneInput.setText("13812345678");
        assertEquals("138 1234 5678", activity.phoneInput.getText().toString());
        assertTrue(activity.getCodeButton.isEnabled());

        activity.getCodeButton.performClick();
        assertEquals(activity.getString(R.string.please_agree_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isPhoneStage);

        activity.agreeTipLayout.performClick();
        activity.getCodeButton.performClick();
        // the sign-in service stand-in sends no code: the screen reports it and lets the user ask again
        assertEquals(activity.getString(R.string.intenet_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isRequesting);
        assertTrue(activity.getCodeButton.isEnabled());
    }

    @Test
    public void onlyAnElevenDigitNumberStartingWithOneIsAccepted() {
        PhoneLoginActivity activity = open();
        activity.agreeTipLayout.performClick();
        activity.phoneInput.setText("23812345678");
        activity.getCodeButton.performClick();
        assertEquals(activity.getString(R.string.num_error), ShadowToast.getTextOfLatestToast());

        activity.phoneInput.setText("1381234");
        assertFalse(activity.getCodeButton.isEnabled());
        assertEquals(View.VISIBLE, activity.cancelPhoneImage.getVisibility());
        activity.cancelPhoneImage.performClick();
        assertEquals("", activity.phoneInput.getText().toString());
        assertEquals(View.GONE, activity.cancelPhoneImage.getVisibility());
    }
}

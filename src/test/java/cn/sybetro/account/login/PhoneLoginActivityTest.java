package cn.sybetro.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.sdk.core.common.login.ActivityOwner;
import app.usercenter.base.model.R;
import app.account.store.AccountStore;
import org.n.account.core.data.DbProvider;
import selvorix.LaunchState;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private PhoneLoginActivity open() {
        return Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    @After
    public void theServiceSendsNoCodeAgain() {
        ActivityOwner.sentCode = null;
        DbProvider.hasActiveAccount = null;
    }

    @Test
    public void onlyTheCodeTheServiceSentSignsIn() {
        ActivityOwner.sentCode = "482913";
        // the app's screens open behind the privacy consent
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        PhoneLoginActivity activity = open();
        assertFalse(activity.isFinishing());
        activity.agreeTipLayout.performClick();
        activity.phoneInput.setText("13812345678");
        activity.getCodeButton.performClick();
        // the code was sent: the code stage shows and the button waits out its countdown
        assertFalse(activity.isPhoneStage);
        assertFalse(activity.getCodeButton.isEnabled());

        activity.verifyCode("4829");
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.error_code)));
        activity.verifyCode("111111");
        // a wrong code is reported and the input emptied for another try
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.code_error)));
        assertFalse(activity.isFinishing());

        activity.verifyCode("482913");
        assertEquals(activity.getString(R.string.verify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // the number's account, kept on the device when its code was sent, is the signed-in one
        assertTrue(AccountStore.isLoggedIn(activity));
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
    public void aCodeRequestThatFailsStaysOnTheNumberStage() {
        PhoneLoginActivity activity = open();
        activity.agreeTipLayout.performClick();
        activity.phoneInput.setText("13812345678");
        activity.getCodeButton.performClick();
        assertTrue(activity.isPhoneStage);
        assertEquals(View.VISIBLE, activity.phoneLayout.getVisibility());
        assertEquals(View.GONE, activity.codeInput.getVisibility());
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

package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import account.sdk.core.common.login.ActivityOwner;
import app.cache.store.DiskCache;
import app.camera.util.CameraConfig;
import app.camera.util.MediaFileUtils;
import app.dialog.recommend.ClearCacheDialog;
import app.download.storage.StorePath;
import app.camera.util.TimeThrottle;
import app.config7.RemoteConfig;
import app.link.route.deeplink.CrossAppHelper;
import cn.selvorix.MainActivity;
import cn.selvorix.MainCameraActivity;
import cn.selvorix.R;
import cn.sybetro.account.login.PhoneLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;
import org.n.account.core.data.DbProvider;
import selvorix.AdSdk;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity settings;

    @Before
    public void agree() {
        app.getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
    }

    @After
    public void signOut() {
        ActivityOwner.sentCode = null;
        DbProvider.hasActiveAccount = null;
        CrossAppHelper.appContext = null;
        if (DiskCache.instance != null) DiskCache.instance.close(); // opened by the cache size (CacheUtils)
    }

    private SettingsActivity openSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return settings;
    }

    /** Clicks a row (past the half-second throttle, which reads the real clock) and returns the page it starts. */
    private Intent click(int id) {
        TimeThrottle.lastThrottledTime = 0L;
        settings.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theMainScreensSetupEntryAndTheSettingLinkOpenSettings() {
        AdSdk.INSTANCE.init(app, Collections.singletonList(0));
        Intent intent = new Intent(app, MainActivity.class).putExtra("notification_extra_tag", "setup");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !SettingsActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the setup entry opens settings", next);

        Intent cameraHome = new Intent(Intent.ACTION_MAIN).putExtra("notification_extra_tag", "setup");
        MainCameraActivity camera = Robolectric.buildActivity(MainCameraActivity.class, cameraHome).setup().get();
        assertEquals(SettingsActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/setting"));
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        assertEquals(SettingsActivity.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void itsRowsOpenTheirPages() {
        openSettings();
        assertEquals(SettingsActivity2.class.getName(), click(R.id.aeg).getComponent().getClassName());
        assertEquals(PrivacyActivity.class.getName(), click(R.id.aee).getComponent().getClassName());

        Intent feedback = click(R.id.aep);
        assertEquals(IapWebActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(RemoteConfig.getFeedbackUrl(), feedback.getStringExtra("extra_url"));

        Intent policy = click(R.id.aew);
        assertEquals(IapWebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://www.app-policies.example/policy/app/privacy.html", policy.getStringExtra("extra_url"));

        assertEquals(MediaSelectActivity.class.getName(), click(R.id.aes).getComponent().getClassName());
        assertEquals(PhoneLoginActivity.class.getName(), click(R.id.aer).getComponent().getClassName()); // not signed in
    }

    @Test
    public void aTapTooSoonAfterAnotherOpensNothing() {
        openSettings();
        click(R.id.aeg);
        settings.findViewById(R.id.aew).performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clearCacheAsksFirst() {
        openSettings();
        click(R.id.a6p);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("ClearCacheDialogFragment"));
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheDownloadsOnlyWhenTicked() throws Exception {
        File cached = new File(MediaFileUtils.getImageCacheDirPath(app), "a.jpg");
        File stored = new File(StorePath.getStorePath(app), "b.zip");
        assertTrue(cached.createNewFile() && stored.createNewFile());
        openSettings();

        confirmClear(false);
        assertFalse(cached.exists());
        assertTrue(stored.exists());

        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        confirmClear(true);
        assertFalse(cached.exists() || stored.exists());
    }

    private void confirmClear(boolean withDownloads) throws InterruptedException {
        click(R.id.a6p);
        shadowOf(Looper.getMainLooper()).idle();
        ClearCacheDialog dialog = (ClearCacheDialog) settings.getSupportFragmentManager().findFragmentByTag("ClearCacheDialogFragment");
        if (withDownloads) dialog.getView().findViewById(com.filter.camera.lite.R.id.llContainsDownload).performClick();
        TextView size = settings.findViewById(R.id.ax0);
        size.setText("");
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvConfirm).performClick();
        for (int i = 0; i < 100 && size.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theNotificationSwitchTurnsTheResidentBarOnAndOff() {
        openSettings();
        SwitchPreferenceView notificationSwitch = settings.findViewById(R.id.ap1);
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        notificationSwitch.setChecked(!notificationSwitch.isChecked());
        notificationSwitch.setChecked(true);
        assertTrue(CameraConfig.getInstance().isResidentNotificationEnabled());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        notificationSwitch.setChecked(false);
        assertFalse(CameraConfig.getInstance().isResidentNotificationEnabled());
    }

    /**
     * Signing in from settings, with a code the sign-in service stand-in sends only for a test: settings shows the
     * signed-in user; deleting the account reaches the account service, which refuses; signing out ends it.
     */
    @Test
    public void aSignedInUserIsShownCannotDeleteTheAccountAndSignsOut() {
        CrossAppHelper.appContext = null;
        CrossAppHelper.init(app); // as the start does after consent
        ActivityController<SettingsActivity> page = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = page.get();
        TextView loginText = settings.findViewById(R.id.aer);
        assertEquals("Sign in", loginText.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.af4).getVisibility());

        ActivityOwner.sentCode = "482913";
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, click(R.id.aer)).setup().get();
        login.agreeTipLayout.performClick();
        login.phoneInput.setText("13812345678");
        login.getCodeButton.performClick();
        login.verifyCode("482913");
        assertTrue(login.isFinishing());
        app.getSharedPreferences("vip_status_sp", 0).edit().putInt("key_vip_status", 1).commit();
        page.pause().resume();
        assertEquals("Sign out", loginText.getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.af4).getVisibility());

        WithdrawAccountActivity withdraw = Robolectric.buildActivity(WithdrawAccountActivity.class, click(R.id.af4)).setup().get();
        withdraw.findViewById(R.id.tvConfirmWithdrawAccount).performClick();
        withdraw.getSupportFragmentManager().executePendingTransactions();
        withdraw.dialog.getView().findViewById(R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号注销失败", ShadowToast.getTextOfLatestToast());
        page.pause().resume();
        assertEquals("Sign out", loginText.getText().toString());

        loginText.performClick();
        settings.getSupportFragmentManager().executePendingTransactions();
        app.dialog.recommend.LogoutFragment dialog = (app.dialog.recommend.LogoutFragment)
                settings.getSupportFragmentManager().findFragmentByTag("LogoutAccountBottomDialogFragment");
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sign in", loginText.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.af4).getVisibility());
        assertEquals(0, app.getSharedPreferences("vip_status_sp", 0).getInt("key_vip_status", -1));
        assertEquals(null, settings.getSupportFragmentManager().findFragmentByTag("LogoutAccountBottomDialogFragment"));
        page.pause().resume();
        assertEquals("Sign in", loginText.getText().toString());
    }
}

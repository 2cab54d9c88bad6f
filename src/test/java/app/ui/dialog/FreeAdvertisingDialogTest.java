package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.filter.camera.common.pref.CommonSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.analytics3.AppUtils;
import app.usercenter.model.VipManager;
import cn.selvorix.R;

/** The uninstall page's ad-free offer, and the VIP state it reads: unpaid unless a test sets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeAdvertisingDialogTest {

    private Context prefsContext() {
        return AppUtils.getContext();
    }

    @Before
    @After
    public void resetVipState() {
        app.link.route.deeplink.CrossAppHelper.appContext = null;
        app.link.route.deeplink.CrossAppHelper.init(org.robolectric.RuntimeEnvironment.getApplication());
        Context c = prefsContext();
        CommonSharedPrefs.putLong("privilege_sp", c, "key_privilege_start_time", 0L);
        CommonSharedPrefs.putInt("vip_status_sp", c, "key_vip_status", 0);
        CommonSharedPrefs.putLong("vip_status_sp", c, "key_vip_end_time", 0L);
        VipManager.vipFlag = false;
        selvorix.AdSdk.setVipState(true);
    }

    private FreeAdvertisingDialog show(FragmentActivity host) {
        FreeAdvertisingDialog dialog = new FreeAdvertisingDialog();
        dialog.show(host.getSupportFragmentManager());
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    private String text(FreeAdvertisingDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidUserGetsTheOfferAndTakingItTurnsAdsOffForThreeDays() {
        assertFalse(VipManager.INSTANCE.isVip());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FreeAdvertisingDialog dialog = show(host);
        assertEquals(host.getString(R.string.x0), text(dialog, com.filter.camera.lite.R.id.tvTips));
        assertEquals(host.getString(R.string.wy), text(dialog, com.filter.camera.lite.R.id.tvFreeReceive));

        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvFreeReceive).performClick();
        assertEquals(host.getString(R.string.x3), ShadowToast.getTextOfLatestToast());
        assertTrue(VipManager.INSTANCE.isVip());
        assertFalse(selvorix.AdSdk.isAdsEnabled());
        assertTrue(host.isFinishing());
    }

    @Test
    public void vipStateFollowsStatusEndTimeAndPrivilegeWindow() {
        Context c = prefsContext();
        long now = System.currentTimeMillis();
        CommonSharedPrefs.putInt("vip_status_sp", c, "key_vip_status", 1);
        CommonSharedPrefs.putLong("vip_status_sp", c, "key_vip_end_time", now - 1000L);
        assertFalse(VipManager.INSTANCE.isVip());
        CommonSharedPrefs.putLong("privilege_sp", c, "key_privilege_start_time", now - 259200000L - 1000L);
        assertFalse(VipManager.INSTANCE.isVip());

        CommonSharedPrefs.putLong("vip_status_sp", c, "key_vip_end_time", now + 60000L);
        assertTrue(VipManager.INSTANCE.isVip());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FreeAdvertisingDialog dialog = show(host);
        assertEquals(host.getString(R.string.x2), text(dialog, com.filter.camera.lite.R.id.tvTips));
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvFreeReceive).performClick();
        assertEquals(host.getString(R.string.x4), ShadowToast.getTextOfLatestToast());
        assertEquals(now - 259200000L - 1000L,
                CommonSharedPrefs.getLong("privilege_sp", c, "key_privilege_start_time", 0L));

        VipManager.INSTANCE.syncVipState(host);
        assertFalse(VipManager.INSTANCE.isVip());
        assertTrue(selvorix.AdSdk.isAdsEnabled());
    }
}

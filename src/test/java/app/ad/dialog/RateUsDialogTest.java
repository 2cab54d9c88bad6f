package app.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.feed.ScoreManager;
import app.link.route.deeplink.rate.common.RatePrefs;
import app.main.ui.market.score.SessionState;
import sugar.IapWebActivity;

/** The rate-us prompt as ScoreManager shows it: on a save count the cloud names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateUsDialogTest {
    private static final String MARKET = "com.huawei.appmarket";
    private FragmentActivity activity;

    @Before
    public void scoreOnTheFirstSave() throws Exception {
        SessionState.get().update(new JSONObject("{\"enable\":1,\"trigger\":[1]}"), true);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).installPackage(packageInfo(MARKET));
    }

    @After
    public void clearTheCloudConfig() throws Exception {
        SessionState.get().update(new JSONObject("{\"enable\":0,\"trigger\":[]}"), true);
    }

    @Test
    public void fiveStarsLeadToTheMarketOnce() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())).setPackage(MARKET);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, resolveInfo(MARKET));
        RateUsDialog dialog = show();

        star(dialog, 4);
        TextView go = dialog.requireView().findViewById(com.filter.camera.lite.R.id.tvGoFeedBack);
        assertTrue(go.isEnabled());
        go.performClick();
        assertEquals(activity.getString(cn.selvorix.R.string.ai2), go.getText().toString());
        go.performClick();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MARKET, opened.getPackage());
        assertFalse(dialog.isAdded());
        assertTrue("a user who rated is not asked again", RatePrefs.getBoolean2(activity, "KEY_IS_SCORE", false));
    }

    @Test
    public void fewerStarsLeadToTheFeedbackPage() {
        RateUsDialog dialog = show();

        star(dialog, 2);
        TextView go = dialog.requireView().findViewById(com.filter.camera.lite.R.id.tvGoFeedBack);
        go.performClick();
        assertEquals(activity.getString(cn.selvorix.R.string.ai1), go.getText().toString());
        go.performClick();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(IapWebActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(RatePrefs.getBoolean2(activity, "KEY_IS_SCORE", false));
    }

    private RateUsDialog show() {
        ScoreManager manager = new ScoreManager(activity);
        assertTrue(manager.canShowScore());
        manager.showDialog(activity, "save");
        ShadowLooper.idleMainLooper();
        RateUsDialog dialog = (RateUsDialog) activity.getSupportFragmentManager().findFragmentByTag("score");
        assertNotNull(dialog);
        assertEquals(MARKET, dialog.source());
        return dialog;
    }

    private static void star(RateUsDialog dialog, int position) {
        RecyclerView stars = dialog.requireView().findViewById(com.filter.camera.lite.R.id.rating_bar);
        stars.measure(0, 0);
        stars.layout(0, 0, 1000, 200);
        stars.findViewHolderForAdapterPosition(position).itemView.findViewById(cn.selvorix.R.id.a1p).performClick();
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    private static ResolveInfo resolveInfo(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name + ".Details";
        return info;
    }
}

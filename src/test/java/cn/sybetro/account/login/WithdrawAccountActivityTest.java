package cn.sybetro.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.Dispatcher2;
import app.usercenter.model.CancelAccountDialog;
import cn.selvorix.R;

/** Deleting the account: confirm, then the account server's refusal keeps the screen and says so. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAccountActivityTest {

    private final List<Dispatcher2.Event> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Dispatcher2.Event event) {
        events.add(event);
    }

    @Test
    public void aRefusedDeletionTellsTheUserAndTheDeregisterListeners() throws Exception {
        // a signed-up user who agreed to the privacy terms (before that, the gate closes other screens)
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit().putBoolean("privacy_agreed", true).commit();
        WithdrawAccountActivity activity = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        activity.findViewById(R.id.tvConfirmWithdrawAccount).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
                CancelAccountDialog dialog = (CancelAccountDialog) activity.getSupportFragmentManager().findFragmentByTag("CancellationAccountDialogFragment");
        assertNotNull(dialog);

        EventBus.getDefault().register(this);
        try {
            dialog.getView().findViewById(R.id.tvLogout).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("账号注销失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, events.size());
        assertEquals("deregister", events.get(0).name);
        assertEquals("0", events.get(0).result.toJson().getString("message"));
    }

    @Test
    public void aRefusalArrivingWhileTheAppIsInTheBackgroundKeepsTheScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit().putBoolean("privacy_agreed", true).commit();
        ActivityController<WithdrawAccountActivity> controller = Robolectric.buildActivity(WithdrawAccountActivity.class).setup();
        WithdrawAccountActivity activity = controller.get();
        activity.findViewById(R.id.tvConfirmWithdrawAccount).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        controller.pause().stop();
        activity.deleteAccount();
        assertEquals("账号注销失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

package app.dialog.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutFragmentTest {

    private LogoutFragment show(FragmentActivity host, List<String> clicks) {
        LogoutFragment dialog = LogoutFragment.Companion.newInstance();
        dialog.setLogoutListener(v -> clicks.add("logout"));
        dialog.setThinkAgainListener(v -> clicks.add("again"));
        dialog.show(host.getSupportFragmentManager(), "logout");
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void logOutRunsTheListenerAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        LogoutFragment dialog = show(host, clicks);
        assertTrue(dialog.getDialog().isShowing());
        View logout = dialog.getView().findViewById(com.filter.camera.lite.R.id.tvLogout);
        logout.performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of("logout"), clicks);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("logout"));
    }

    @Test
    public void thinkAgainClosesWithoutLoggingOut() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        LogoutFragment dialog = show(host, clicks);
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvThinkAgain).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of("again"), clicks);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("logout"));
    }
}

package app.dialog.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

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
public class UnlockFragmentTest {

    private UnlockFragment show(FragmentActivity host, List<String> events) {
        UnlockFragment dialog = new UnlockFragment();
        dialog.setUnlockListener(v -> events.add("unlock"));
        dialog.cancelCallback = () -> events.add("cancel");
        dialog.show(host.getSupportFragmentManager(), "unlock");
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void unlockStartsTheRewardAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        UnlockFragment dialog = show(host, events);
        dialog.getView().findViewById(com.filter.camera.lite.R.id.llUnlock).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of("unlock"), events);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("unlock"));
    }

    @Test
    public void closeCancelsTheUnlock() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        UnlockFragment dialog = show(host, events);
        dialog.getView().findViewById(com.filter.camera.lite.R.id.ivClose).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of("cancel"), events);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("unlock"));
    }
}

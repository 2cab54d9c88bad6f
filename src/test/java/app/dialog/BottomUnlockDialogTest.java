package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomUnlockDialogTest {

    /** AppUtils keeps the first app's context; each test runs in a new app. */
    @After
    public void forgetTheApp() {
        app.cache.DefaultAppInfo.getInstance().setContext(null);
    }

    @Test
    public void unlockSheetOffersVideoAndVipAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        BaseBottomDialog dialog = DialogFactoryKt.create()
                .setWatchVideoListener(v -> clicks.add("video"))
                .setVipListener(v -> clicks.add("vip"))
                .setCloseListener(v -> clicks.add("close"));
        dialog.show(host.getSupportFragmentManager(), "unlock");
        host.getSupportFragmentManager().executePendingTransactions();
        View root = dialog.getView();
        TextView reward = root.findViewById(app.shared.common.resource.R.id.tv_ten_times_reward);
        assertEquals(View.VISIBLE, reward.getVisibility());
        assertTrue(reward.getText().length() > 0);

        root.findViewById(app.shared.common.resource.R.id.rl_watch_video).performClick();
        root.findViewById(app.shared.common.resource.R.id.ll_vip_unlock).performClick();
        root.findViewById(app.shared.common.resource.R.id.img_close_btn).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of("video", "vip", "close"), clicks);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("unlock"));
    }
}

package app.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AlipayPayerTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        PayTask.resultStatus = "4000";
    }

    private void pay() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlipayPayer.INSTANCE.payAsync(activity, "app_id=1&sign_type=\"RSA2\"&sign=x",
                () -> { events.add("paid"); return Unit.INSTANCE; },
                status -> { events.add("failed " + status); return Unit.INSTANCE; },
                () -> { events.add("cancelled"); return Unit.INSTANCE; });
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void unpaidOrderIsReportedAsFailedNeverPaid() throws InterruptedException {
        pay();
        assertEquals("[failed 4000]", events.toString());
    }

    @Test
    public void eachAlipayStatusTakesItsOwnBranch() throws InterruptedException {
        PayTask.resultStatus = "9000";
        pay();
        assertEquals("[paid]", events.toString());
        PayTask.resultStatus = "6001";
        events.clear();
        pay();
        assertEquals("[cancelled]", events.toString());
    }
}

package app.wxpay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxPayEntryActivityTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        WxPayManager.INSTANCE.setCallback(null);
    }

    private WxPayEntryActivity answer(int errCode) {
        WxPayManager.INSTANCE.setCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                events.add("paid");
            }

            @Override
            public void onFailure(String str) {
                events.add("failed " + str);
            }
        });
        WxPayEntryActivity activity = Robolectric.buildActivity(WxPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void paymentAnswerReachesTheBuyerAndClosesThePage() {
        WxPayEntryActivity activity = answer(0);
        assertEquals("[paid]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledOrFailedPaymentIsReportedAsFailure() {
        answer(-2);
        answer(-1);
        assertEquals("[failed -2, failed -1]", events.toString());
    }

    @Test
    public void payWithoutWeChatInstalledSendsNothingAndReportsNotInstalled() {
        WechatPayRes res = new WechatPayRes();
        final List<String> seen = new ArrayList<>();
        WxPayManager.INSTANCE.pay(org.robolectric.RuntimeEnvironment.getApplication(), res, new PayFailureHandler() {
            @Override
            public void onNotInstalled() {
                seen.add("not installed");
            }

            @Override
            public void onError() {
                seen.add("error");
            }
        });
        assertEquals("[not installed]", seen.toString());
    }
}

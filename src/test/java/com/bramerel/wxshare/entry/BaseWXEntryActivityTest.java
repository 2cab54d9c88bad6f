package com.bramerel.wxshare.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseWXEntryActivityTest {

    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void weChatSignInCodeIsHandedToTheAccountSdk() {
        BaseWXEntryActivity activity = Robolectric.buildActivity(BaseWXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "c0de";
        activity.onResp(resp);
        Intent sent = broadcasts().get(broadcasts().size() - 1);
        assertEquals("org.njord.account.action.SEND_AUTH_CODE", sent.getAction());
        assertEquals("c0de", sent.getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedSignInSendsAnEmptyCodeAndAShareAnswerSendsNone() {
        BaseWXEntryActivity activity = Robolectric.buildActivity(BaseWXEntryActivity.class).setup().get();
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = -4;
        refused.code = "ignored";
        activity.onResp(refused);
        assertEquals("", broadcasts().get(broadcasts().size() - 1).getStringExtra("code"));
        int before = broadcasts().size();
        activity.onResp(new SendMessageToWX.Resp());
        assertEquals(before, broadcasts().size());
        assertTrue(activity.isFinishing());
    }
}

package app.login.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.ResultCallback;

/**
 * Sign-in's failure path: without a phone number the sign-in fails at once with -4113
 * and no request goes out. (A request past that needs the OkHttp request's charset, a hidden string.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestHelperTest {

    private static final class Recorder implements ResultCallback<LocalRecord> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(LocalRecord result) {
            calls.add("success");
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error " + code);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    @Test
    public void withoutANumberTheSignInFailsBeforeAnyRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Recorder phone = new Recorder();
        new RequestHelper(app).loginByPhone("", "1234", phone);
        assertEquals(List.of("error -4113"), phone.calls);
    }
}

package app.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.account.sdk.model.LocalRecord;
import app.error.CodeException;

/** The sign-in flows' factory: a flow reports its request's failure in its own code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultHandlerTest {

    private static final class Recorder implements LoginListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onPrePrepare(int type) { calls.add("prepare " + type); }
        @Override public void onPrepareFinish() { calls.add("prepared"); }
        @Override public void onPreLogin(int type) { calls.add("login " + type); }
        @Override public void onLoginFailed(int code, String message) { calls.add("failed " + code); }
        @Override public void onLoginSuccess(LocalRecord record) { calls.add("success"); }
    }

    @Test
    public void theAccountFlowWithoutAnAccountFailsWithItsOwnCode() throws CodeException {
        Recorder recorder = new Recorder();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultHandler.Factory.createFor(activity, 12).restore(new Bundle(), recorder);
        // no account: the request is refused before it goes out (-4113), and this flow reports -101
        assertEquals(List.of("prepare 12", "prepared", "failed -101"), recorder.calls);
    }

    @Test
    public void theTicketResultAndSimpleFlowsEndTheirPreparingWhenNothingSignsIn() throws CodeException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // neither account nor ticket: the ticket flow has nothing to sign in with
        Recorder ticketFlow = new Recorder();
        ResultHandler.Factory.createFor(activity, 3).restore(new Bundle(), ticketFlow);
        assertEquals(List.of("prepare 3", "prepared"), ticketFlow.calls);
        // no account: the request is refused, and each flow still ends its preparing before it fails
        Recorder resultFlow = new Recorder();
        ResultHandler.Factory.createFor(activity, 14).restore(new Bundle(), resultFlow);
        assertEquals(List.of("prepare 14", "prepared", "failed -1"), resultFlow.calls);
        Recorder simpleFlow = new Recorder();
        ResultHandler.Factory.createFor(activity, 15).restore(new Bundle(), simpleFlow);
        assertEquals(List.of("prepare 15", "prepared", "failed -101"), simpleFlow.calls);
    }
}

package ad.callback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import ads.fullscreen.AdTypeInfo;

/** The wrappers between an ad source and the app's listener: when the reward (onAdInfo) is handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCallbackDelegatesTest {

    static class Recorder implements AdStateListener {
        final List<String> calls = new ArrayList<>();
        @Override public void onAdInfo(AdTypeInfo info) { calls.add("reward"); }
        @Override public void onAdShown() { calls.add("shown"); }
        @Override public void onAdDismissed() { calls.add("dismissed"); }
        @Override public void onAdError() { calls.add("error"); }
        @Override public void onAdClicked() { calls.add("clicked"); }
    }

    @Test
    public void videoAdGrantsTheRewardOnlyWhenDismissed() {
        Recorder app = new Recorder();
        VideoAdDelegate video = new VideoAdDelegate(app);
        video.onAdShown();
        video.onAdClicked();
        assertEquals(List.of("shown", "clicked"), app.calls);
        video.onAdDismissed();
        assertEquals(List.of("shown", "clicked", "reward", "dismissed"), app.calls);
    }

    @Test
    public void sourceWithoutShowCallbackReportsShownAndRewardAtDismissal() {
        Recorder app = new Recorder();
        AdEventDispatcher dispatcher = new AdEventDispatcher(app);
        dispatcher.onAdShown();
        assertEquals(List.of(), app.calls);
        dispatcher.onAdDismissed();
        assertEquals(List.of("shown", "reward", "dismissed"), app.calls);
    }

    @Test
    public void failedAdNeverGrantsAReward() {
        Recorder app = new Recorder();
        new AdDismissDelegate(new AdContainer(app)).onAdError();
        new AdEventWrapper(new VideoAdDelegate(app)).onAdError();
        assertEquals(List.of("error", "error"), app.calls);
        new AdEventWrapper(new VideoAdDelegate(app)).onAdInfo(new AdTypeInfo());
        assertEquals(List.of("error", "error"), app.calls);
    }
}

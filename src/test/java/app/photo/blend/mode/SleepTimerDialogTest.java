package app.photo.blend.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;
import app.config.cloud.AppConfig;
import app.image.FeatureFlags;
import app.nativead.ui.AdConfigManager;

import app.panel.params.EffectParams;
import app.photo.ui.editor.tools.presenter.BaseListAdapter;
import cn.selvorix.R;

/** The blend panel driven as its mode drives it (its host, the cutout modes' AdContainer, is out): the mode's blend shown, new ones handed back. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {
    private final AppConfig.CloudApi saved = AppConfig.cloudApi;

    @After
    public void restore() {
        AppConfig.cloudApi = saved;
        FeatureFlags.setPremiumUnlocked(false);
    }

    static BaseListAdapter mode(List<String> calls) {
        return new BaseListAdapter() {
            public void prepare() { calls.add("prepare"); }
            public void close() { calls.add("close"); }
            public void apply() { calls.add("apply"); }
            public BlendConfig getCallback() { return null; }
            public void updateState(BlendConfig config) { calls.add("update"); }
            public void onSeekEnd() { calls.add("seekEnd"); }
        };
    }

    @Test
    public void thePanelShowsTheModesBlendAndHandsOnANewModeAndStrength() {
        List<String> calls = new ArrayList<>();
        List<BlendConfig> updates = new ArrayList<>();
        BlendConfig multiply = new BlendConfig();
        multiply.mode = 12;
        multiply.opacity = 70;
        SleepTimerDialog panel = new SleepTimerDialog(false);
        panel.setOperation(new BaseListAdapter() {
            public void prepare() { calls.add("prepare"); }
            public void close() { calls.add("close"); }
            public void apply() { calls.add("apply"); }
            public BlendConfig getCallback() { return multiply; }
            public void updateState(BlendConfig config) { updates.add(config.copy()); }
            public void onSeekEnd() { calls.add("seekEnd"); }
        });
        EffectParams params = new EffectParams(21);
        params.name = "Blend";
        panel.setEffectParams(params);
        panel.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        // multiply is the short list's third entry; its strength on the bar (set once it is measured); the title from the menu entry
        assertEquals(2, panel.selectView.selectedIndex);
        assertEquals(70f, panel.seekBar.pendingProgress, 0.01f);
        assertEquals("Blend", panel.titleText.getText().toString());

        panel.selectView.listener.onItemSelected(4);
        assertEquals(15, updates.get(updates.size() - 1).mode);
        panel.seekBar.listener.onProgressChanged(40f);
        panel.seekBar.listener.onStopTrackingTouch();
        assertEquals(40, updates.get(updates.size() - 1).opacity);
        assertEquals(15, updates.get(updates.size() - 1).mode);

        panel.rootView.findViewById(R.id.amw).performClick();
        panel.rootView.findViewById(R.id.jc).performClick();
        assertEquals(List.of("prepare", "seekEnd", "apply", "close"), calls);
    }

    @Test
    public void aBlendThePortalBlocksShowsTheLockAndATipThatGoesAfterThreeSeconds() {
        // a member whose portal has switched the menu entry's feature (its id as key) off; ads not switched off
        AdConfigManager.getInstance().setAdSource(null);
        selvorix.AdSdk.setVipState(true);
        FeatureFlags.setPremiumUnlocked(true);
        AppConfig.cloudApi = new AppConfig.CloudApi() {
            public void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames) { }
            public String getString(String fileName, String key, String defValue) { return defValue; }
            public String getValue(String key, String defValue) { return "21".equals(key) ? "0" : defValue; }
        };
        SleepTimerDialog panel = new SleepTimerDialog(true);
        panel.setOperation(mode(new ArrayList<>()));
        panel.setEffectParams(new EffectParams(21));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(panel.createView(LayoutInflater.from(activity)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.al1, shadowOf(panel.iconView.getDrawable()).getCreatedFromResId());
        assertTrue(panel.timer.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(panel.timer.isShowing());
    }
}

package app.spiral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.content.server.ContentServer;
import app.editor.ui.panel.menu.host.AdContainer;
import app.effect.panel.StickerResource;
import app.net.BaseRequestBody;
import app.photo.blend.mode.BlendConfig;
import app.reader.ui.pager.Presenter;
import app.spiral.ui.SpiralEffectFragment;
import app.spiral.ui2.ActivityOwner;
import app.spiral.ui2.OnToggleListener;
import cn.selvorix.R;

/** The spiral effect panel's blend options and the mask panel's mode switch, driven as their modes drive them (nothing opens either yet). */
@RunWith(RobolectricTestRunner.class)
public class SpiralPanelsTest {
    private ContentServer server;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(10);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
    }

    @Test
    public void theSpiralPanelShowsTheModesBlendAndHandsOnANewModeAndStrength() {
        BlendConfig overlay = new BlendConfig();
        overlay.mode = 17;
        overlay.opacity = 60;
        List<BlendConfig> updates = new ArrayList<>();
        SpiralEffectFragment panel = new SpiralEffectFragment(true);
        panel.setOperation(new Presenter() {
            public void onShow() { calls.add("show"); }
            public void close() { calls.add("close"); }
            public void apply() { calls.add("apply"); }
            public void clearSpiral() { calls.add("clear"); }
            public void selectSpiral(StickerResource spiral) { calls.add("select"); }
            public String getSelectedSpiralId() { return null; }
            public BlendConfig getBlendConfig() { return overlay; }
            public void updateBlendConfig(BlendConfig config) { updates.add(config.copy()); }
            public void onPayMaterialClick(String adType, SpiralEffectFragment p) { calls.add("pay"); }
        });
        panel.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        // the mode's overlay blend is the portrait list's third entry, its strength on the bar
        assertEquals(2, panel.selectView.selectedIndex);
        assertEquals(60, panel.intensityBar.getProgress());

        panel.selectView.listener.onItemSelected(1);
        assertEquals(15, updates.get(updates.size() - 1).mode);
        panel.intensityBar.setProgress(30);
        assertEquals(30, updates.get(updates.size() - 1).opacity);
        assertEquals(15, updates.get(updates.size() - 1).mode);
        assertEquals("30", panel.progressText.getText().toString());

        panel.rootView.findViewById(R.id.amw).performClick();
        assertEquals(List.of("show", "apply"), calls);
    }

    @Test
    public void theMaskPanelShowsItsSwitchWhileTheModeIsOnAndSetsTheModeFromIt() {
        int[] mode = {1};
        OnToggleListener[] toggle = new OnToggleListener[1];
        ActivityOwner panel = new ActivityOwner();
        panel.owner = new AdContainer() {
            public void onShow() { calls.add("show"); }
            public void close() { calls.add("close"); }
            public void onMore() { calls.add("more"); }
            public int getMode() { return mode[0]; }
            public void setMode(int m) { mode[0] = m; }
            public String getSpiralId() { return null; }
            public void selectSpiral(StickerResource spiral, Object extra) { calls.add("select"); }
            public void openMaskGallery() { calls.add("gallery"); }
            public void setOnToggle(OnToggleListener listener) { toggle[0] = listener; }
        };
        panel.rootView = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(panel.getLayoutId(), null);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(panel.rootView);
        panel.onBind();

        // the mode is on (1): the switch shows, checked once the panel is up
        assertEquals(View.VISIBLE, panel.contentLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(panel.switchView.isChecked());
        panel.switchView.performClick();
        assertEquals(0, mode[0]);

        toggle[0].onToggle(false);
        assertEquals(View.GONE, panel.contentLayout.getVisibility());
        panel.rootView.findViewById(R.id.jc).performClick();
        assertEquals(List.of("show", "close"), calls);
    }
}

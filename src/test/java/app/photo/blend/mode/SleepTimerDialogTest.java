package app.photo.blend.mode;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.panel.params.EffectParams;
import app.photo.ui.editor.tools.presenter.BaseListAdapter;
import cn.selvorix.R;

/** The blend panel driven as its mode drives it (its host, the cutout modes' AdContainer, is out): the mode's blend shown, new ones handed back. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {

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
}

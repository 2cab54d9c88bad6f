package app.panel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.panel.core.simple.SimplePanel;
import app.panel.params.EffectParams;

/** An editor panel builds its view once, reports it built, and drags no lower than its least height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the layers and panels need no app start
public class BasePanelTest {

    @Test
    public void panelInflatesItsLayoutOnceAndTellsEachTimeItIsShown() {
        final int[] shown = {0};
        BasePanel<Object> panel = new BasePanel<Object>() {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void reset() {
            }

            @Override
            public void onViewCreated() {
                shown[0]++;
            }
        };
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        View first = panel.createView(inflater);
        View second = panel.createView(inflater);
        assertSame(first, second);
        assertEquals(2, shown[0]);
        assertFalse(panel.onBackPressed());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.layout(0, 0, 300, 1000);
        assertEquals(300, panel.getDragHeight(parent));
    }

    @Test
    public void simplePanelHasNoViewAndKeepsItsEntry() {
        EffectParams params = new EffectParams(71002);
        SimplePanel panel = new SimplePanel(params);
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertNull(panel.createView(inflater));
        assertSame(params, panel.getEffectParams());
        assertEquals(71002, panel.getEffectParams().type);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.layout(0, 0, 300, 1000);
        assertEquals(0, panel.getDragHeight(parent));
    }
}

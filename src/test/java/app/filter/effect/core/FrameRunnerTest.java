package app.filter.effect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.render.TextureHolder;
import app.filter.effect.core.session.SessionState;
import app.gl.filter.shader.ShaderManager;
import app.shader.node.blend.BlendMode;

@RunWith(RobolectricTestRunner.class)
public class FrameRunnerTest {

    @Test
    public void aShownFrameIsDrawnThroughTheChainAndAHiddenOneLeavesTheInput() {
        ShaderManager manager = new ShaderManager();
        manager.init();
        SessionState session = new SessionState(null, null, 3, null);
        SessionState.Frame rect = session.getCombo().getPipeline().getRect();
        rect.visible = true;
        rect.centerX = 50;
        rect.centerY = 40;
        rect.width = 20;
        rect.height = 10;
        rect.thickness = 3;
        session.getCombo().getSize().height = BlendMode.Screen;
        session.getCombo().getSize().width = 0.5f;

        AppContext runner = new AppContext();
        runner.applyComboData(session, manager);
        assertEquals(4, runner.getNodes().size());
        runner.resize(100, 80);
        runner.update(0f);
        assertTrue(runner.isEnabled());
        // the frame's corners, in the picture's -1..1 coordinates
        assertEquals(-0.2f, runner.inputBitmap().getPadding().leftTop.x, 1e-6f);
        assertEquals(0.2f, runner.inputBitmap().getPadding().rightBottom.x, 1e-6f);
        assertEquals(0.5f, runner.getBlendNode().intensity, 1e-6f);

        runner.render(new int[]{7}, 0, 0);
        int out = runner.getOutputTexId();
        assertNotEquals(7, out);
        boolean fromTarget = false;
        for (TextureHolder holder : runner.getBuilders()) {
            fromTarget |= holder.getTextureId() == out;
        }
        assertTrue(fromTarget);

        rect.visible = false;
        runner.update(0f);
        assertFalse(runner.isEnabled());
        runner.render(new int[]{7}, 0, 0);
        assertEquals(7, runner.getOutputTexId());
        runner.clearAll();
        assertTrue(runner.getBuilders().isEmpty());
    }
}

package app.shader.node.blend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gl.filter.shader.ShaderManager;

@RunWith(RobolectricTestRunner.class)
public class BlendModeNodeTest {

    @Test
    public void everyBlendModeFindsItsLinkedProgram() {
        ShaderManager manager = new ShaderManager();
        manager.init();
        BlendModeNode node = new BlendModeNode();
        node.attachShaderManager(manager);
        for (BlendMode mode : BlendMode.values()) {
            node.setBlendMode(mode);
            assertTrue(mode + " -> " + node.getShaderNameFor(mode), node.getShaderId() > 0);
            assertTrue(node.isShaderReady());
        }
        node.setBlendMode(BlendMode.ColorBurn);
        assertEquals(manager.getStatusMap().get("ColorBurnBlend"), Integer.valueOf(node.getShaderId()));
    }

    @Test
    public void modesWithoutTheirOwnProgramFallBackToNormal() {
        BlendModeNode node = new BlendModeNode();
        assertEquals("MultiplyBlend", node.getShaderNameFor(BlendMode.Multiply));
        assertEquals("LuminosityBlend", node.getShaderNameFor(BlendMode.Luminosity));
        assertEquals("NormalBlend", node.getShaderNameFor(BlendMode.Dissolve));
        assertEquals("NormalBlend", node.getShaderNameFor(BlendMode.Hue));
    }

    @Test
    public void withoutLinkedProgramsTheNodeIsNotReady() {
        ShaderManager manager = new ShaderManager();
        BlendModeNode node = new BlendModeNode();
        node.attachShaderManager(manager);
        node.setBlendMode(BlendMode.Screen);
        assertEquals(-2, node.getShaderId());
        assertFalse(node.isShaderReady());
    }
}

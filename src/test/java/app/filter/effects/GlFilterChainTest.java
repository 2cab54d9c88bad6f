package app.filter.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gl.filter.shader.ShaderManager;

@RunWith(RobolectricTestRunner.class)
public class GlFilterChainTest {

    @Test
    public void oneInputFilterTakesTheOneInputProgramAndDraws() {
        ShaderManager manager = new ShaderManager();
        manager.init();
        BrightnessFilter filter = new BrightnessFilter();
        filter.init(manager);
        assertEquals("OneInput", filter.getInputName());
        assertEquals(manager.getStatusMap().get("OneInput"), Integer.valueOf(filter.getProgram()));
        assertTrue(filter.isProgramValid());
        assertTrue(filter.getTexId() != -1);
        filter.setBrightness(0.25f);
        filter.setSize(640, 480);
        assertEquals(640, filter.getWidth());
        filter.onDraw(new int[]{7}, 0, 0);
        filter.release();
        assertFalse(filter.isProgramValid());
        assertEquals(-1, filter.getTexId());
    }

    @Test
    public void filterWithoutLinkedProgramDoesNotDraw() {
        BrightnessFilter filter = new BrightnessFilter();
        filter.init(new ShaderManager());
        assertEquals(-2, filter.getProgram());
        assertFalse(filter.isProgramValid());
        filter.onDraw(new int[]{7}, 0, 0);
    }

    @Test
    public void cubeLutDataSetsTheEdgeLengthAndMarksTheTextureForUpload() {
        Lut3DFilter lut = new Lut3DFilter();
        lut.setDirty(false);
        byte[] cube = new byte[17 * 17 * 17 * 3];
        cube[3] = (byte) 200;
        lut.setLutData(cube);
        assertEquals(17, lut.getLutSize());
        assertTrue(lut.isDirty());
        assertEquals((byte) 200, lut.getLutBuffer().get(3));
        assertEquals(0, lut.getLutBuffer().position());
        lut.setLutData(null);
        assertEquals(17, lut.getLutSize());
    }

    @Test
    public void borderColourSplitsTheArgbIntoUniforms() {
        ColorBorderFilter border = new ColorBorderFilter();
        border.setColor(0x80FF4000);
        assertEquals(128 / 255f, border.alpha.getFloatValue(), 1e-6f);
        assertEquals(1f, border.red.getFloatValue(), 1e-6f);
        assertEquals(64 / 255f, border.green.getFloatValue(), 1e-6f);
        assertEquals(0f, border.blue.getFloatValue(), 1e-6f);
        border.setBorderWidth(12);
        assertEquals(12, border.borderWidth.getIntValue());
    }
}

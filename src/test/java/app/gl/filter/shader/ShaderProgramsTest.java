package app.gl.filter.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gl.blend.NormalBlendMode;
import app.gl.blend.OverlayBlendFilter;
import app.gl.filter.shader.blend.MultiplyBlend;
import app.gl.filter.shader.blend.SoftLightBlend;

@RunWith(RobolectricTestRunner.class)
public class ShaderProgramsTest {

    /* every varying a fragment shader reads must be written by its vertex shader */
    @Test
    public void vertexShadersFeedTheVaryingsTheirFragmentShadersRead() {
        List<Callback2> programs = Arrays.asList(new SharpnessFilter(), new MotionBlurFilter(), new PixelationFilter(),
                new GlitchAFilter(), new ProgressRequestBody(), new EraseFilter(), new MultiplyBlend(), new SoftLightBlend(),
                new OverlayBlendFilter(), new NormalBlendMode(), new GroundTileFilter());
        for (Callback2 program : programs) {
            String fragment = program.getFragmentShader();
            assertNotNull(program.getName(), fragment);
            for (String varying : new String[]{"vTextureCoord0", "vTextureCoord1"}) {
                if (fragment.contains(varying)) {
                    assertTrue(program.getName() + " lacks " + varying, program.getVertexShader().contains(varying));
                }
            }
        }
    }

    @Test
    public void programIsUnusableUntilLinked() {
        Callback2 program = new SharpnessFilter();
        assertFalse(program.canUse());
        program.destroy();
        assertFalse(program.canUse());
        assertTrue(program.getFragmentShader().contains("uSharpness"));
    }

    @Test
    public void managerRegistersEveryProgramOnceUnderItsOwnName() {
        ShaderManager manager = new ShaderManager();
        manager.init();
        assertEquals(59, manager.filters.size());
        HashSet<String> names = new HashSet<>();
        for (Callback2 program : manager.filters) {
            assertTrue("duplicate " + program.getName(), names.add(program.getName()));
            String fragment = program.getFragmentShader();
            assertNotNull(program.getName(), fragment);
            if (fragment.contains("vTextureCoord1")) {
                assertTrue(program.getName(), program.getVertexShader().contains("vTextureCoord1"));
            }
        }
        // every linked program is offered under its name, with its program id
        assertEquals(59, manager.getStatusMap().size());
        assertTrue(manager.getStatusMap().get("OneInput") > 0);
        assertTrue(manager.getStatusMap().get("MultiplyBlend") > 0);
        manager.init();
        assertEquals(59, manager.filters.size());
        manager.destroy();
        assertTrue(manager.filters.isEmpty());
        assertTrue(manager.getStatusMap().isEmpty());
    }
}

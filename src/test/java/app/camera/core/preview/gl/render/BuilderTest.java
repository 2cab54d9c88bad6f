package app.camera.core.preview.gl.render;

import static org.junit.Assert.assertEquals;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.model.AspectRatio;

/** The camera renderer's frame box: where the chosen aspect ratio sits on the surface and what of the camera frame it shows. */
@RunWith(RobolectricTestRunner.class)
public class BuilderTest {

    @Test
    public void theRatioBoxIsCentredAndAFrameOfAnotherShapeIsCroppedToFillIt() {
        Builder renderer = new Builder(new GLSurfaceView(RuntimeEnvironment.getApplication()), null,
                RuntimeEnvironment.getApplication());
        renderer.onSurfaceChanged(null, 1080, 1920);

        // a 4:3 camera frame (1440x1080) in a 3:4 box: full width, centred, nothing cropped
        renderer.setInputRect(AspectRatio.of(3, 4), 0, 1440, 1080, false);
        Builder.AdEventCallback box = renderer.computeParams(renderer.currentRect);
        assertEquals(1080, box.width);
        assertEquals(1920, box.height);
        assertEquals(0, box.offsetX);
        assertEquals(240, box.offsetY);
        assertEquals(0f, box.insetY, 1e-6f);
        assertEquals(1f, box.scaleY, 1e-6f);
        assertEquals(0f, box.insetX, 1e-6f);
        assertEquals(1f, box.scaleX, 1e-6f);

        // the same frame in a square box: an eighth of the frame is cut off each long side
        renderer.setInputRect(AspectRatio.of(1, 1), 0, 1440, 1080, false);
        box = renderer.computeParams(renderer.currentRect);
        assertEquals(420, box.offsetY);
        assertEquals(0.125f, box.insetY, 1e-6f);
        assertEquals(0.875f, box.scaleY, 1e-6f);
        assertEquals(0f, box.insetX, 1e-6f);
    }
}

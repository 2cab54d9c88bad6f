package app.photo.blend.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.PorterDuff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The blend list's pick, the mode a layer draws with, and the way back to the list position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the layers and panels need no app start
public class BlendConfigTest {

    @Test
    public void pickedBlendDrawsWithItsPorterDuffModeAndSelectsItsPositionAgain() {
        BlendConfig config = new BlendConfig();
        int[] positions = {1, 2, 3, 4, 5};
        PorterDuff.Mode[] modes = {PorterDuff.Mode.OVERLAY, PorterDuff.Mode.DARKEN, PorterDuff.Mode.LIGHTEN,
                PorterDuff.Mode.SCREEN, PorterDuff.Mode.SRC_OVER};
        for (int i = 0; i < positions.length; i++) {
            config.setFromIndex(positions[i], false);
            assertEquals(modes[i], config.getPorterDuffMode());
            assertEquals(positions[i], config.getCode(false));
        }
    }

    @Test
    public void normalBlendHasNoPorterDuffModeAndCopiesCompareByModeAndOpacity() {
        BlendConfig config = new BlendConfig();
        config.setFromIndex(0, false);
        assertNull(config.getPorterDuffMode());

        config.setFromIndex(7, true);
        config.opacity = 40;
        BlendConfig copy = config.copy();
        assertEquals(config, copy);
        copy.opacity = 41;
        assertNotEquals(config, copy);
    }
}

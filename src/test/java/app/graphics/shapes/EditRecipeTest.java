package app.graphics.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.shader.node.blend.BlendMode;

@RunWith(RobolectricTestRunner.class)
public class EditRecipeTest {

    @Test
    public void defaultSessionHoldsOriginAndMaskRecipes() {
        SessionState state = new SessionState(null, null, 3, null);
        assertTrue(state.getOrigin().getPicture().isEnabled());
        assertFalse(state.getMask().getPicture().isEnabled());
        EditRecipe origin = state.getOrigin();
        assertFalse(origin.getAdjust().getBrightness().isEnabled());
        assertEquals(1.0f, origin.getAdjust().getContrast().getValue(), 0f);
        assertEquals(1.0f, origin.getAdjust().getSaturation().getValue(), 0f);
        assertEquals(BlendMode.Normal, origin.getBlend().getMode());
        assertEquals(BlurType.None, origin.getBlur().getBlurType());

        String dump = state.describe(true, true);
        assertTrue(dump, dump.contains("origin data:\nbegin\nsize=(0,0)"));
        assertTrue(dump, dump.contains("mask data:\nbegin"));
        assertFalse(state.describe(false, true).contains("origin data"));
    }

    @Test
    public void copyGivesNewRecipesWithTheSameOptions() {
        SessionState state = new SessionState(null, null, 3, null);
        state.getOrigin().getAdjust().getContrast().setValue(1.15f);
        SessionState copy = state.copy();
        assertNotSame(state.getOrigin(), copy.getOrigin());
        assertEquals(1.15f, copy.getOrigin().getAdjust().getContrast().getValue(), 0f);
    }

    @Test
    public void adjustDefaultsMaskDisablesEachSelectedOption() {
        AdjustOption adjust = new AdjustOption(new BrightnessOption(true, 0.3f), null, null, null, null, null, null, null, 0xFE, null);
        assertTrue(adjust.getBrightness().isEnabled());
        assertEquals(0.3f, adjust.getBrightness().getValue(), 0f);
        assertFalse(adjust.getTemperature().isEnabled());
        assertFalse(adjust.getShadows().isEnabled());
    }
}

package app.easing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CubicEasingTest {

    @Test
    public void easeOutAndInOutRunFromBeginToBeginPlusChange() {
        Easing easing = new CubicEasing();
        assertEquals(10.0, easing.easeOut(0, 10, 90, 500), 1e-9);
        assertEquals(100.0, easing.easeOut(500, 10, 90, 500), 1e-9);
        assertEquals(10.0 + 90 * 0.875, easing.easeOut(250, 10, 90, 500), 1e-9);
        assertEquals(10.0, easing.easeInOut(0, 10, 90, 500), 1e-9);
        assertEquals(55.0, easing.easeInOut(250, 10, 90, 500), 1e-9);
        assertEquals(100.0, easing.easeInOut(500, 10, 90, 500), 1e-9);
        assertEquals(10.0 + 45 * 0.125, easing.easeInOut(125, 10, 90, 500), 1e-9);
    }
}

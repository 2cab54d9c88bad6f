package app.camera.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.ui.model.AspectRatio;
import app.ui.model.Dimensions;

/** The camera1 picture size follows the picture quality setting: high takes the largest, low a middle one. */
@RunWith(RobolectricTestRunner.class)
public class CameraConfigTest {

    @Test
    public void pictureQualityChoosesTheSizeAmongThoseOfTheRatio() {
        List<Dimensions> sizes = Arrays.asList(new Dimensions(640, 480), new Dimensions(1280, 720),
                new Dimensions(1600, 1200), new Dimensions(2048, 1536), new Dimensions(3264, 2448));
        AspectRatio fourThree = AspectRatio.of(4, 3);

        CameraConfig.getInstance().setPictureQuality(0);
        assertEquals(CameraConfig.SizeMode.HIGH, CameraConfig.getSizeMode());
        Dimensions high = CameraHelper.filterSizes(sizes, sizes, fourThree);
        assertEquals(3264, high.getWidth());

        CameraConfig.getInstance().setPictureQuality(2);
        Dimensions low = CameraHelper.filterSizes(sizes, sizes, fourThree);
        // four 4:3 sizes, largest first: the low setting takes the one half way down
        assertEquals(1600, low.getWidth());
    }
}

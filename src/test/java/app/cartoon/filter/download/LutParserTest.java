package app.cartoon.filter.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/** The cartoon filter's .cube LUT reading: only the triples after the data marker become bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LutParserTest {

    @Test
    public void scalesTheDataPointsAfterTheMarker() {
        String cube = "TITLE x\nLUT_3D_SIZE 2\n0.5 0.5 0.5\n#LUT data points\n0 0.5 1\n1 1 1 1\n0.2 0.4 0.6\n";
        LutParser.LutData lut = LutParser.parseStream(
                new ByteArrayInputStream(cube.getBytes(StandardCharsets.UTF_8)));
        assertArrayEquals(new byte[]{0, (byte) 127, (byte) 255, (byte) 51, (byte) 102, (byte) 153}, lut.getData());
    }

    @Test
    public void noMarkerGivesNoDataAndMissingFileGivesNull() {
        LutParser.LutData lut = LutParser.parseStream(
                new ByteArrayInputStream("0 0 0\n".getBytes(StandardCharsets.UTF_8)));
        assertEquals(0, lut.getData().length);
        assertNull(LutParser.parseFile(new File("/nonexistent/filter.cube")));
    }
}

package age.fusion;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The face value texts: the cloud's list of a gender wins, the bundled one fills in a gender the cloud lacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceValueConfigTest {

    @Test
    public void bundledListFillsInWhatTheCloudLacks() throws Exception {
        FaceValueConfig config = FaceValueConfig.getInstance();
        config.parseJson(new JSONObject("{\"female\":[\"bundled\"]}"), true);
        assertEquals(Arrays.asList("bundled"), config.getFemale());

        config.parseJson(new JSONObject("{\"female\":[\"cloud a\",\"cloud b\"]}"), false);
        assertEquals(Arrays.asList("cloud a", "cloud b"), config.getFemale());
    }
}

package app.cartoon.filter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/** A downloaded cartoon filter: the list entry's paid flag and the strength read from its config file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterModelTest {

    @Test
    public void listEntryMarksPaidOnlyWhenIsPayedIsOne() throws Exception {
        FilterModel paid = new FilterModel(new JSONObject("{\"id\":7,\"name\":\"Ink\",\"isPayed\":1,\"price\":3}"), 2, "comic");
        assertEquals(7, paid.id);
        assertTrue(paid.isPayed);
        assertEquals(1, paid.fromSource);
        assertEquals("comic", paid.group);
        assertFalse(new FilterModel(new JSONObject("{\"id\":8,\"isPayed\":2}"), 0, "comic").isPayed);
    }

    @Test
    public void configPercentOutOfRangeFallsBackToThreeQuarters() throws Exception {
        FilterModel model = new FilterModel();
        File config = File.createTempFile("filter", ".json");
        Files.write(config.toPath(), "{\"type\":2,\"percent\":40}".getBytes("UTF-8"));
        model.loadFromFile(config);
        assertEquals(2, model.type);
        assertEquals(0.4f, model.percent, 0.0001f);
        Files.write(config.toPath(), "{\"type\":1,\"percent\":140}".getBytes("UTF-8"));
        model.loadFromFile(config);
        assertEquals(0.75f, model.percent, 0.0001f);
        config.delete();
    }
}

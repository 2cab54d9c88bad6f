package app.magic.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import app.trick.model.TrickItem;

/** The magic fusion template config: which JSON gives a template list, and how each entry is read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FusionLoaderTest {

    @Test
    public void readsEachTemplateOfTheConfig() throws Exception {
        AppContext config = new FusionLoader().parseConfig(new JSONObject(
                "{\"id\":\"v3\",\"data\":[{\"id\":\"t1\",\"title\":\"Hero\",\"icon\":\"http://h/i.png\",\"origin_icon\":\"o.png\"},"
                        + "{\"id\":\"t2\",\"title\":\"Queen\"}]}"));
        assertEquals("v3", config.getId());
        assertEquals(2, config.getData().size());
        TrickItem first = config.getData().get(0);
        assertEquals("t1", first.getId());
        assertEquals("Hero", first.getName());
        assertEquals("http://h/i.png", first.getLabel());
        assertEquals("o.png", first.getExtra());
        assertNull(first.getType());
        assertEquals("t2", config.getData().get(1).getId());
    }

    @Test
    public void refusesConfigWithoutIdOrTemplates() throws Exception {
        FusionLoader loader = new FusionLoader();
        assertNull(loader.parseConfig(new JSONObject("{\"data\":[{\"id\":\"t1\"}]}")));
        assertNull(loader.parseConfig(new JSONObject("{\"id\":\"v3\"}")));
        assertNull(loader.parseConfig(new JSONObject("{\"id\":\"v3\",\"data\":[]}")));
    }
}

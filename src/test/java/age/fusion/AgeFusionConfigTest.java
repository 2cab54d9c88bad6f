package age.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The age fusion grades config: the grades of each gender, a gender left out giving none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgeFusionConfigTest {

    @Test
    public void readsTheGradesOfEachGender() throws Exception {
        AgeFusionConfig config = new AgeFusionConfig();
        config.parseConfig(new JSONObject("{\"male\":[{\"id\":\"m1\",\"value\":\"-2\",\"title\":\"20 years\",\"icon\":\"http://h/m1.png\"},"
                + "{\"id\":\"m2\",\"value\":\"-4\"}]}"));

        assertEquals(2, config.getMaleItems().size());
        Grade first = config.getMaleItems().get(0);
        assertEquals("m1", first.getId());
        assertEquals("-2", first.getGrade());
        assertEquals("20 years", first.getName());
        assertTrue(first.isMale());
        assertEquals("", config.getMaleItems().get(1).getIcon());
        assertTrue(config.getFemaleItems().isEmpty());
    }

    @Test
    public void femaleGradesAreNotMale() throws Exception {
        AgeFusionConfig config = new AgeFusionConfig();
        config.parseConfig(new JSONObject("{\"female\":[{\"id\":\"f1\",\"value\":\"2\"}]}"));
        assertFalse(config.getFemaleItems().get(0).isMale());
    }
}

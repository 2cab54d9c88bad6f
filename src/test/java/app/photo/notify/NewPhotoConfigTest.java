package app.photo.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

/** The new-photo notification config survives being handed on in a Parcel, rules and texts alike. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the config needs no app start
public class NewPhotoConfigTest {

    @Test
    public void configWithGlobalAndPictureRulesComesBackEqualFromAParcel() {
        CountingInputStream text = new CountingInputStream("New photo", "Cut it out");
        GlobalRule global = new GlobalRule(Arrays.asList(1, 3), 1, 5, 45, Collections.singletonList(text));
        SecondaryRule picture = new SecondaryRule(2, Arrays.asList(2, 4),
                Collections.singletonList(Arrays.asList("09:00", "12:00")), Collections.singletonList("10:30"),
                Collections.singletonList(1), Collections.singletonList(3), "cut_edit", "pic.png",
                Collections.singletonList(text));
        AppContext config = new AppContext(true, global, Collections.singletonList(picture), null);

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AppContext read = AppContext.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(config, read);
        assertEquals(45, read.getGlobal().getDelayMinutes());
        assertEquals(1, read.getGlobal().getMode());
        assertEquals(2, read.getPicture().get(0).getType());
        assertNull(read.getOperate());
    }

    @Test
    public void ruleFileIsReadIntoGlobalAndPictureRules() throws Exception {
        AppConfig config = new AppConfig();
        config.parseRule(new JSONObject("{\"enable\":1,"
                + "\"global\":{\"day\":[1,2],\"continued\":1,\"interval\":20,"
                + "\"notify\":[{\"title\":\"New photo\",\"des\":\"Cut it out\"}]},"
                + "\"picture\":[{\"day\":[\"mon\",\"sun\"],\"period\":[[\"09:00\",\"12:00\"]],"
                + "\"network\":[\"wifi\",\"1\"],\"trigger\":[\"schedule\",\"9\"],\"link\":\"cut_edit\"}]}"));

        AppContext rule = config.getRule();
        GlobalRule global = rule.getGlobal();
        assertEquals(Arrays.asList(1, 2), global.getDays());
        assertEquals(99, global.getTopLimit());
        assertEquals(20, global.getDelayMinutes());
        assertEquals("Cut it out", global.getNotifies().get(0).getDesc());

        SecondaryRule picture = rule.getPicture().get(0);
        assertEquals(2, picture.getType());
        assertEquals(Arrays.asList(2, 1), picture.getDay());
        assertEquals(Arrays.asList(2, -1), picture.getTrigger());
        assertEquals(Arrays.asList(2, 1), picture.getNetwork()); // by name or code: wifi is 2, mobile 1
        assertNull(rule.getOperate());
    }
}

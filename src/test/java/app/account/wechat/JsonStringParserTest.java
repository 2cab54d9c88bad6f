package app.account.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account server's answers: an empty or non-JSON body and an error code become an ApiException with
 * that code; code 0 or no code hands the body on. (The field names are hidden strings, kept as given.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonStringParserTest {

    private static int codeOf(JsonStringParser parser, String body) {
        try {
            parser.parse(false, body);
        } catch (app.account.core.wechat.ApiException e) {
            return e.getCode();
        }
        fail("no error for " + body);
        return 0;
    }

    @Test
    public void emptyOrBrokenBodiesAreRefused() {
        JsonStringParser parser = new JsonStringParser(RuntimeEnvironment.getApplication());
        assertEquals(-4115, codeOf(parser, null));
        assertEquals(-4115, codeOf(parser, ""));
        assertEquals(-4115, codeOf(parser, "<html>"));
    }

    @Test
    public void serverErrorCodesFailAndSuccessPassesTheBodyOn() throws Exception {
        JsonStringParser parser = new JsonStringParser(RuntimeEnvironment.getApplication());
        assertEquals(7, codeOf(parser, "{\"\":7}"));
        assertEquals("0", parser.parse(false, "{\"\":0}"));
        assertEquals("", new JsonStringParser(RuntimeEnvironment.getApplication()).parse(false, "{}"));

        BaseResponseParser<Integer> lengths = new BaseResponseParser<Integer>(RuntimeEnvironment.getApplication()) {
            @Override
            public Integer parseBody(String jsonString) {
                return jsonString.length();
            }
        };
        assertEquals(Integer.valueOf(6), lengths.parse(false, "{\"\":0}"));
        try {
            lengths.parse(false, "{\"\":401}");
            fail();
        } catch (ApiException e) {
            assertEquals(401, e.getCode());
        }
    }
}

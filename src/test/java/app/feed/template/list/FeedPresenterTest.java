package app.feed.template.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import kotlin.Pair;

/** The rules of a template-list page as the server answers it. */
@RunWith(RobolectricTestRunner.class)
public class FeedPresenterTest {

    private static void assertRejected(String body, String message) {
        try {
            FeedPresenter.parsePage(body);
            fail("accepted " + body);
        } catch (IOException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void aPageKeepsTemplatesWithAnIdAndTellsWhetherMoreFollow() throws IOException {
        Pair<List<TemplateItem>, Boolean> page = FeedPresenter.parsePage("{\"code\":0,\"data\":{\"list\":["
                + "{\"id\":\"7\",\"title\":\"Neon\",\"rank\":3,\"preview\":\"p.png\"},{\"title\":\"no id\"}],\"has_more\":true}}");
        assertEquals(1, page.getFirst().size());
        assertEquals("Neon", page.getFirst().get(0).getTitle());
        assertEquals(3, page.getFirst().get(0).getRank());
        assertTrue(page.getSecond());
        assertFalse(FeedPresenter.parsePage("{\"code\":0,\"data\":{}}").getSecond());
    }

    @Test
    public void anErrorCodeOrAMalformedAnswerFailsTheLoad() {
        assertRejected("{\"code\":3,\"msg\":\"expired\"}", "expired");
        assertRejected("{\"code\":0}", "bad response");
        assertRejected("<html>", "bad response");
    }
}

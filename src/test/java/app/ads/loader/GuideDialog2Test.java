package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.content.server.ContentServer;
import app.effect.panel.AdContainer;
import app.net.BaseRequestBody;
import app.trick.model.TrickItem;

/** The trick guide's filter (nothing calls it): the tricks whose code has a magic material group, each given its materials. */
@RunWith(RobolectricTestRunner.class)
public class GuideDialog2Test {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(10);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
        AdContainer.INSTANCE.getPrefs().edit().clear().commit();
        AdContainer.INSTANCE.clearAll();
        AdContainer.INSTANCE.setDefaultId("");
    }

    private static TrickItem trick(String code) {
        return new TrickItem(code, "trick " + code, null, "magic_cartoon", null, null, null, null);
    }

    @Test
    public void keepsTheTricksWithMaterialsOrderedByKind() throws Exception {
        server.addSticker("900", "Cartoon", new JSONObject().put("id", "m1").put("name", "Last").put("templateGender", 1));
        server.addSticker("900", "Cartoon", new JSONObject().put("id", "m2").put("name", "First").put("templateGender", 0));
        server.addSticker("900", "Cartoon", new JSONObject().put("id", "m3").put("name", "Middle").put("templateGender", 2));

        List<TrickItem> kept = new GuideDialog2().process("Magic", "900", Arrays.asList(trick("900"), trick("901")));

        assertEquals(1, kept.size());
        assertEquals("900", kept.get(0).getId());
        List<TrickItem> materials = kept.get(0).getChildren();
        assertEquals(Arrays.asList("m2", "m3", "m1"), Arrays.asList(materials.get(0).getId(), materials.get(1).getId(), materials.get(2).getId()));
        assertEquals("Cartoon", materials.get(0).getType());
        assertNull(trick("901").getChildren());
        assertEquals(List.of(), new GuideDialog2().process("Magic", null, Arrays.asList(trick("900"))));
    }
}

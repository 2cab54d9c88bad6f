package app.cache6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.ads.filter.ImageAdjustments;
import app.camera.focus.FocusItemState;
import app.drawing.layer.CutoutSticker;
import app.node.tree.RenderEntry;
import app.node.tree.ToolItem;
import app.panel.params.EffectParams;

/** The cutout editor's undo history: each action keeps a layer's state before and after, and undo/redo walk them in order. */
@RunWith(RobolectricTestRunner.class)
public class UndoHistoryTest {

    private static CutoutSticker sticker() {
        return new CutoutSticker(new FocusItemState(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void aLayerActionKeepsTheStateBeforeAndAfterTheEdit() {
        UndoHistory history = new UndoHistory();
        Album album = new Album();
        CutoutSticker layer = sticker();
        EffectParams params = album.createPanel(layer, 21150).getEffectParams();

        // nothing recorded for the layer yet: no action can be made
        assertNull(ToolItem.createLayerAction(history, layer, params, 0));

        history.attach(Collections.singletonList(layer), album);
        layer.setMatrix(translated(30f));
        ToolItem move = ToolItem.createLayerAction(history, layer, params, 0);
        assertEquals(ToolItem.TOOL_LAYER, move.type);
        assertEquals(new Matrix(), move.mLayer.sourceItem.matrix);
        assertEquals(translated(30f), move.mLayer.resultItem.matrix);
        // the new state is now the one a next edit starts from
        layer.setMatrix(translated(50f));
        ToolItem next = ToolItem.createLayerAction(history, layer, params, 0);
        assertEquals(translated(30f), next.mLayer.sourceItem.matrix);
        assertSame(next.mLayer.resultItem, history.findLayerEntry(params));
    }

    @Test
    public void undoAndRedoWalkTheActionsInOrderAndANewActionDropsTheRedoneOnes() {
        UndoHistory history = new UndoHistory();
        ToolItem a = ToolItem.createRenderAction(history, new FocusItemState());
        ToolItem b = ToolItem.createRenderAction(history, new FocusItemState());
        ToolItem c = ToolItem.createRenderAction(history, new FocusItemState());
        history.push(a);
        history.push(b);
        history.push(c);
        assertSame(c, history.undo());
        assertSame(b, history.undo());
        assertTrue(history.hasRedo());

        ToolItem d = ToolItem.createRenderAction(history, new FocusItemState());
        history.push(d);
        assertFalse(history.hasRedo());
        assertNull(history.redo());
        assertSame(d, history.undo());
        assertSame(a, history.undo());
        assertNull(history.undo());
        assertFalse(history.canUndo());
        assertSame(a, history.redo());
        assertSame(d, history.redo());
        assertNull(history.redo());

        history.setEnabled(false);
        history.push(b);
        assertSame(d, history.undo());
    }

    @Test
    public void backgroundActionsChainTheirStatesAndTheOldestFallOffPastTheLimit() {
        UndoHistory history = new UndoHistory();
        FocusItemState first = new FocusItemState();
        first.filePath = "/a.jpg";
        ToolItem set = ToolItem.createRenderAction(history, first);
        assertEquals(0, set.mBackground.oldEntry.type);
        assertEquals("/a.jpg", set.mBackground.newEntry.element.filePath);
        ToolItem cleared = ToolItem.createDefaultBackgroundNode(history);
        assertEquals("/a.jpg", cleared.mBackground.oldEntry.element.filePath);
        assertNull(cleared.mBackground.newEntry);
        assertEquals(0, history.background.type);

        int limit = UndoHistory.MAX_HISTORY;
        for (int i = 0; i <= limit; i++) {
            history.push(i == 0 ? set : cleared);
        }
        assertEquals(limit, history.history.size());
        assertNotNull(history.undo());
        history.reset();
        assertFalse(history.canUndo());
        assertEquals(RenderEntry.empty().type, history.background.type);
    }

    @Test
    public void aFilterOnEveryLayerKeepsEachLayersAndTheBackgroundsStateBeforeAndAfter() {
        UndoHistory history = new UndoHistory();
        Album album = new Album();
        CutoutSticker first = sticker();
        CutoutSticker second = sticker();
        album.createPanel(first, 21150);
        album.createPanel(second, 21151);
        history.attach(java.util.Arrays.asList(first, second), album);

        FocusItemState background = new FocusItemState();
        background.filePath = "/bg.jpg";
        background.adjust = new ImageAdjustments();
        background.adjust.brightness = 1.4f;
        sugar.StickerEditView2 view = new sugar.StickerEditView2(org.robolectric.RuntimeEnvironment.getApplication(), null);
        view.setBackgroundLayerElement(background);
        for (CutoutSticker layer : java.util.Arrays.asList(first, second)) {
            layer.getLayerData().adjust = new ImageAdjustments();
            layer.getLayerData().adjust.brightness = 1.4f;
        }

        ToolItem filter = ToolItem.createListAction(history, true, view, "Film", album.getLayerMap());
        assertEquals(ToolItem.TOOL_ENTRY, filter.type);
        assertEquals(0, filter.mEntry.oldEntry.type);
        assertEquals(1.4f, filter.mEntry.newEntry.element.adjust.brightness, 0f);
        assertEquals(2, filter.mEntry.layers.size());
        for (int i = 0; i < 2; i++) {
            assertNull(filter.mEntry.layers.get(i).sourceItem.focusItem.adjust);
            assertEquals(1.4f, filter.mEntry.layers.get(i).resultItem.focusItem.adjust.brightness, 0f);
        }
        // the recorded state is a copy: a later edit of the background does not change it
        background.adjust.brightness = 0.5f;
        assertEquals(1.4f, history.background.element.adjust.brightness, 0f);
    }

    private static Matrix translated(float dx) {
        Matrix m = new Matrix();
        m.setTranslate(dx, 0f);
        return m;
    }
}

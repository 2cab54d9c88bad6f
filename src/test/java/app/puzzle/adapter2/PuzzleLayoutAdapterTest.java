package app.puzzle.adapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import app.layout.slot.TileLayout7;
import app.layout.slot.TileLayout8;
import app.photo.editor.puzzle.core.model.PageSlot;
import app.puzzle.layout.template.grid.slot.ProgressRequestBody;
import app.ui.pager.layout.LayoutFactory;
import app.puzzle.layout.template.grid.slot.StringDecoder;

/** The collage layout list: each entry composes the picked photos into its slots; every layout tiles the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleLayoutAdapterTest {

    final Application app = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private Bitmap compose(PuzzleLayoutAdapter adapter, int position) {
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        PuzzleLayoutAdapter.PuzzleViewHolder holder =
                (PuzzleLayoutAdapter.PuzzleViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        View view = holder.puzzleView;
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        Bitmap out = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    @Test
    public void entryComposesThePhotosIntoTheirSlotsAndClickHandsOnTheLayout() {
        PuzzleLayoutAdapter adapter = new PuzzleLayoutAdapter();
        List<PageSlot> layouts = Arrays.asList(new ProgressRequestBody(1), new StringDecoder(0), LayoutFactory.createPages(2).get(0));
        adapter.setData(layouts, Arrays.asList(solid(Color.RED), solid(Color.GREEN), solid(Color.BLUE)));
        assertEquals(4, adapter.getItemCount());

        Bitmap three = compose(adapter, 1);
        assertEquals(Color.RED, three.getPixel(75, 75));
        assertEquals(Color.GREEN, three.getPixel(225, 75));
        assertEquals(Color.BLUE, three.getPixel(150, 225));

        // six slots, three photos: the photos repeat in slot order
        Bitmap six = compose(adapter, 2);
        assertEquals(Color.BLUE, six.getPixel(250, 75));
        assertEquals(Color.RED, six.getPixel(50, 225));

        // slanted: from 56% down the left to 44% down the right, each photo on its side of the line
        Bitmap slanted = compose(adapter, 3);
        assertEquals(Color.RED, slanted.getPixel(30, 155));
        assertEquals(Color.GREEN, slanted.getPixel(270, 145));

        Object[] picked = new Object[4];
        adapter.setListener(new PuzzleLayoutAdapter.PuzzleLayoutListener() {
            @Override
            public void onRandomSelected(PageSlot pieceLayout, int slotId, int type, int position) {
            }

            @Override
            public void onTileSelected(PageSlot pieceLayout, int id, int type, int position) {
                picked[0] = pieceLayout;
                picked[1] = id;
                picked[2] = type;
                picked[3] = position;
            }
        });
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertSame(layouts.get(0), picked[0]);
        assertEquals(1, picked[1]);
        assertEquals(1, picked[2]); // a straight layout
        assertEquals(1, adapter.selectedPosition);
    }

    /** With a single layout the random entry picks that layout. */
    @Test
    public void theRandomEntryWithASingleLayoutPicksThatLayout() throws Exception {
        PuzzleLayoutAdapter adapter = new PuzzleLayoutAdapter();
        List<PageSlot> layouts = Arrays.asList(new ProgressRequestBody(1));
        adapter.setData(layouts, Arrays.asList(solid(Color.RED)));
        Object[] picked = new Object[1];
        adapter.setListener(new PuzzleLayoutAdapter.PuzzleLayoutListener() {
            @Override
            public void onRandomSelected(PageSlot pieceLayout, int slotId, int type, int position) {
                picked[0] = pieceLayout;
            }

            @Override
            public void onTileSelected(PageSlot pieceLayout, int id, int type, int position) {
            }
        });
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // the click runs on its own thread, so a pick that never ends fails the test instead of hanging it
        Thread click = new Thread(holder.itemView::performClick);
        click.setDaemon(true);
        click.start();
        click.join(10000);
        assertFalse(click.isAlive());
        assertSame(layouts.get(0), picked[0]);
        assertEquals(1, adapter.selectedPosition);
    }

    private static void assertTiles(PageSlot layout, int pieces) {
        assertEquals(layout.getId(), pieces, layout.getPieceCount());
        float covered = 0f;
        for (RectF area : layout.getAreas()) {
            assertTrue(layout.getId(), area.width() > 0f && area.height() > 0f);
            covered += area.width() * area.height();
        }
        assertEquals(layout.getId(), 1f, covered, 1e-4f);
    }

    @Test
    public void everyLayoutVariantCutsThePageIntoItsPieceCount() {
        for (int i = 0; i < new ProgressRequestBody(0).hasCartoon(); i++) assertTiles(new ProgressRequestBody(i), 3);
        for (int i = 0; i <= new StringDecoder(0).hasCartoon(); i++) assertTiles(new StringDecoder(i), 6);
        for (int i = 0; i < new TileLayout7(0).getTileCount(); i++) assertTiles(new TileLayout7(i), 7);
        for (int i = 0; i < new TileLayout8(0).getTileCount(); i++) assertTiles(new TileLayout8(i), 8);
        int[] slantPieces = {2, 2, 4, 6};
        List<PageSlot> quad = LayoutFactory.createPages(1);
        for (int i = 0; i < quad.size(); i++) assertSlanted(quad.get(i), slantPieces[i]);
        for (PageSlot dual : LayoutFactory.createPages(2)) assertSlanted(dual, 2);
        for (PageSlot six : LayoutFactory.createPages(3)) assertSlanted(six, 3);
    }

    /** The slanted parts tile the page: their polygons' areas add up to the page and each corner is its own. */
    private static void assertSlanted(PageSlot layout, int pieces) {
        assertEquals(layout.getId(), pieces, layout.getPieceCount());
        float covered = 0f;
        for (int i = 0; i < pieces; i++) {
            float[] c = layout.getShape(i);
            float area = 0f;
            for (int k = 0; k < 4; k++) {
                int n = (k + 1) % 4;
                area += c[2 * k] * c[2 * n + 1] - c[2 * n] * c[2 * k + 1];
            }
            assertTrue(layout.getId(), area > 0f);
            covered += area / 2f;
            float cx = (c[0] + c[2] + c[4] + c[6]) / 4f;
            float cy = (c[1] + c[3] + c[5] + c[7]) / 4f;
            for (int j = 0; j < pieces; j++) {
                assertEquals(layout.getId() + " " + i + "/" + j, i == j, layout.contains(j, cx, cy));
            }
        }
        assertEquals(layout.getId(), 1f, covered, 1e-4f);
    }
}

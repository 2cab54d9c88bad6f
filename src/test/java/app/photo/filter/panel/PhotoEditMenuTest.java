package app.photo.filter.panel;

import static app.photo.filter.panel.PhotoEditFilterPanelTest.await;
import static app.photo.filter.panel.PhotoEditFilterPanelTest.openEditor;
import static app.photo.filter.panel.PhotoEditFilterPanelTest.savedPictures;
import static app.photo.filter.panel.PhotoEditFilterPanelTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.selvorix.R;
import selvorix.AdPreloader;
import selvorix.AdSlotIds;
import sugar.HorizontalSeekBarView;
import sugar.PhotoEditActivity;
import sugar.SavedPageActivity;

/** The photo editor's menu: its adjust, curves, mosaic and sticker entries open their panels, whose changes are drawn on the photo and saved with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditMenuTest {
    @Before
    public void campaignUser() {
        PhotoEditFilterPanelTest.campaignUser();
    }

    @After
    public void releaseAdSlot() {
        AdPreloader.release(AdSlotIds.of(54));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }

    /** The grey photo picked in the settings album opens the editor; its menu's entry of that name is tapped. */
    /** The app started as after consent (downloads bound), then the editor's sticker panel. */
    private PhotoEditActivity openStickerPanel() throws Exception {
        new selvorix.AppBootstrap().init(org.robolectric.RuntimeEnvironment.getApplication());
        app.download.task.DownloadServiceBinding.bind(org.robolectric.RuntimeEnvironment.getApplication());
        return openPanel("Sticker");
    }

    private PhotoEditActivity openPanel(String entry) throws Exception {
        PhotoEditActivity editor = openEditor(Color.rgb(100, 100, 100));
        tap(editor, entry);
        return editor;
    }

    private static void tap(PhotoEditActivity editor, String entry) {
        RecyclerView menu = editor.findViewById(R.id.snap_edit_menu);
        layout(menu);
        View item = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (entry.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                item = menu.getChildAt(i);
            }
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.presenter.isPanelOpen());
        layout(editor.presenter.toolPanel.rootView);
    }

    /** Moves the panel's value bar to the given place (0..100; 50 is no change for brightness). */
    private static void slide(PhotoEditActivity editor, float progress) {
        HorizontalSeekBarView bar = editor.findViewById(R.id.bx);
        bar.getOnSeekBarListener().onProgressChanged(progress);
    }

    @Test
    public void anAdjustmentIsDrawnOnThePhotoAndSavedWithIt() throws Exception {
        PhotoEditActivity editor = openPanel("Adjust");
        Bitmap before = shown(editor);
        // the panel lists the menu's six adjustments, brightness chosen
        RecyclerView options = editor.findViewById(R.id.ex);
        assertEquals(6, options.getAdapter().getItemCount());

        slide(editor, 20);
        assertEquals(-0.3f, editor.presenter.adjustParams.brightness, 0.001f);
        assertEquals(70, Color.red(shown(editor).getPixel(30, 20)), 2);
        // contrast chosen in the list: the bar now sets contrast (0..2), brightness stays; both are drawn
        layout(options);
        options.getChildAt(1).performClick();
        slide(editor, 75);
        assertEquals(1.5f, editor.presenter.adjustParams.contrast, 0.001f);
        assertEquals(-0.3f, editor.presenter.adjustParams.brightness, 0.001f);
        assertEquals(41, Color.red(shown(editor).getPixel(30, 20)), 2);
        // warmth (the last) to the warm end: red up, blue down, over the two above
        options.getChildAt(5).performClick();
        slide(editor, 100);
        assertEquals(9000f, editor.presenter.adjustParams.temperature, 0.001f);
        assertEquals(50, Color.red(shown(editor).getPixel(30, 20)), 1);
        assertEquals(31, Color.blue(shown(editor).getPixel(30, 20)), 1);

        editor.presenter.toolPanel.rootView.findViewById(R.id.amw).performClick();
        assertFalse(editor.presenter.isPanelOpen());
        editor.findViewById(R.id.snap_edit_save).performClick();
        // written, the saved page opens
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(savedPictures()[0].getPath());
        assertEquals(50, Color.red(saved.getPixel(30, 20)), 4);
        assertEquals(31, Color.blue(saved.getPixel(30, 20)), 4);
        assertNotSame(before, shown(editor));
        Intent savedPage = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), savedPage.getComponent().getClassName());
    }

    @Test
    public void cancelOrBackLeavesThePanelWithThePhotoAsItWas() throws Exception {
        PhotoEditActivity editor = openPanel("Adjust");
        Bitmap before = shown(editor);
        slide(editor, 80);
        assertNotSame(before, shown(editor));
        // back to the middle: no change, the photo as it was
        slide(editor, 50);
        assertSame(before, shown(editor));

        slide(editor, 80);
        editor.presenter.toolPanel.rootView.findViewById(R.id.jc).performClick();
        await(() -> !editor.presenter.isPanelOpen());
        assertSame(before, shown(editor));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.snap_edit_menu).getVisibility());

        // reopened, the values start from none; back closes the panel, not the editor
        tap(editor, "Adjust");
        assertEquals(0f, editor.presenter.adjustParams.brightness, 0f);
        slide(editor, 80);
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        assertFalse(editor.presenter.isPanelOpen());
        assertSame(before, shown(editor));
    }

    @Test
    public void aToneCurveIsDrawnOnThePhotoAndSavedWithIt() throws Exception {
        PhotoEditActivity editor = openPanel("Curves");
        Bitmap before = shown(editor);
        // the RGB curve's middle dragged up: the grey gets lighter
        View curve = editor.findViewById(R.id.atr);
        long now = android.os.SystemClock.uptimeMillis();
        curve.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, curve.getWidth() * 100f / 255, curve.getHeight() * 155f / 255, 0));
        curve.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, curve.getWidth() * 100f / 255, curve.getHeight() * 95f / 255, 0));
        curve.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, curve.getWidth() * 100f / 255, curve.getHeight() * 95f / 255, 0));
        int lighter = Color.red(shown(editor).getPixel(30, 20));
        assertEquals(160, lighter, 3);

        editor.presenter.toolPanel.rootView.findViewById(R.id.amw).performClick();
        assertFalse(editor.presenter.isPanelOpen());
        assertNotSame(before, shown(editor));
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(lighter, Color.red(BitmapFactory.decodeFile(savedPictures()[0].getPath()).getPixel(30, 20)), 4);
    }

    @Test
    public void aBlurIsDrawnOnThePhotoAndSavedWithIt() throws Exception {
        PhotoEditActivity editor = openEditor(Color.rgb(100, 100, 100));
        // a photo black on the left half, white on the right
        Bitmap halves = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                halves.setPixel(x, y, x < 30 ? Color.BLACK : Color.WHITE);
            }
        }
        editor.presenter.applyResult(halves, null, false);
        tap(editor, "Blur");
        // the kinds of blur, none chosen: the photo as it was
        RecyclerView kinds = editor.findViewById(R.id.aim);
        layout(kinds);
        assertEquals(7, kinds.getAdapter().getItemCount());
        assertSame(halves, shown(editor));
        // Gaussian chosen, the size bar to 20 (a radius of 3 pixels here): the edge is smoothed, the sides stay
        kinds.getChildAt(1).performClick();
        ((android.widget.SeekBar) editor.findViewById(R.id.ap6)).setProgress(20);
        Bitmap blurred = shown(editor);
        assertTrue(Color.red(blurred.getPixel(29, 20)) > 60);
        assertTrue(Color.red(blurred.getPixel(30, 20)) < 195);
        assertEquals(0, Color.red(blurred.getPixel(5, 20)));
        assertEquals(255, Color.red(blurred.getPixel(55, 20)));
        // along the direction bar at 90 degrees (up and down), the left-right edge stays sharp
        kinds.getChildAt(3).performClick();
        ((android.widget.SeekBar) editor.findViewById(R.id.ap7)).setProgress(90);
        assertEquals(0, Color.red(shown(editor).getPixel(29, 20)));
        // bokeh (the last): each pixel takes the brightest of those up to 3 pixels round it
        kinds.getChildAt(6).performClick();
        assertEquals(255, Color.red(shown(editor).getPixel(28, 20)));
        assertEquals(0, Color.red(shown(editor).getPixel(26, 20)));
        kinds.getChildAt(1).performClick();
        int edge = Color.red(shown(editor).getPixel(29, 20));

        editor.presenter.toolPanel.rootView.findViewById(R.id.amw).performClick();
        assertFalse(editor.presenter.isPanelOpen());
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(savedPictures()[0].getPath());
        assertEquals(edge, Color.red(saved.getPixel(29, 20)), 6);
        assertEquals(0, Color.red(saved.getPixel(5, 20)), 4);
    }

    @Test
    public void aMosaicStrokeIsPaintedOnThePhotoAndSavedWithIt() throws Exception {
        PhotoEditActivity editor = openEditor(Color.rgb(100, 100, 100));
        // a photo of columns getting redder to the right (4 a pixel), so that blocks show
        Bitmap columns = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                columns.setPixel(x, y, Color.rgb(x * 4, 100, 100));
            }
        }
        editor.presenter.applyResult(columns, null, false);
        tap(editor, "Mosaic");
        ((android.widget.SeekBar) editor.findViewById(R.id.ap6)).setProgress(100);
        // a finger dragged across the photo's middle row
        android.widget.ImageView image = editor.findViewById(R.id.snap_edit_image);
        float[] stroke = {0, 20, 59, 20};
        image.getImageMatrix().mapPoints(stroke);
        long now = android.os.SystemClock.uptimeMillis();
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, stroke[0], stroke[1], 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, stroke[2], stroke[3], 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, stroke[2], stroke[3], 0));

        // under the stroke a block of 4 columns has one colour; the top row is as it was
        Bitmap painted = shown(editor);
        int block = Color.red(painted.getPixel(28, 20));
        for (int x = 28; x < 32; x++) {
            assertEquals(block, Color.red(painted.getPixel(x, 20)));
            assertEquals(x * 4, Color.red(painted.getPixel(x, 0)));
        }
        // the eraser tab: dragged over the right half, the photo comes back there
        com.flyco.tablayout.CommonTabLayout tabs = editor.findViewById(R.id.f1);
        tabs.getChildAt(1).performClick();
        float[] erased = {40, 20, 59, 20};
        image.getImageMatrix().mapPoints(erased);
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, erased[0], erased[1], 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, erased[2], erased[3], 0));
        assertEquals(50 * 4, Color.red(shown(editor).getPixel(50, 20)));
        assertEquals(block, Color.red(shown(editor).getPixel(31, 20)));
        editor.presenter.toolPanel.rootView.findViewById(R.id.amw).performClick();
        assertFalse(editor.presenter.isPanelOpen());
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(savedPictures()[0].getPath());
        // Save writes the painted photo
        for (int x = 28; x < 32; x++) {
            assertEquals(block, Color.red(saved.getPixel(x, 20)), 4);
            assertEquals(x * 4, Color.red(saved.getPixel(x, 0)), 4);
        }
    }

    private static android.view.MotionEvent touch(int action, float[] points) {
        int count = points.length / 2;
        android.view.MotionEvent.PointerProperties[] properties = new android.view.MotionEvent.PointerProperties[count];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new android.view.MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        long now = android.os.SystemClock.uptimeMillis();
        return android.view.MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The sticker panel lists the category's one sticker on its page; tapped, it is downloaded and placed in the middle of the photo, a third of its width. */
    private static void placeSticker(PhotoEditActivity editor) throws Exception {
        View panel = editor.presenter.toolPanel.rootView;
        await(() -> ((androidx.viewpager.widget.ViewPager) panel.findViewById(R.id.b71)).getAdapter() != null);
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();
        layout(panel);
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        list.getChildAt(0).performClick();
        await(() -> Color.blue(shown(editor).getPixel(30, 20)) == 255);
        assertEquals(100, Color.red(shown(editor).getPixel(18, 20)));
        assertEquals(255, Color.blue(shown(editor).getPixel(21, 20)));
    }

    /** The content server with [count] stickers of material type 4, each a blue square picture; the app asks it. */
    private static app.content.server.ContentServer stickerServer(int count) throws Exception {
        Bitmap square = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);
        app.content.server.ContentServer server = new app.content.server.ContentServer(10);
        server.addFile("star.png", png.toByteArray());
        for (int i = 0; i < count; i++) {
            server.addTemplate(String.valueOf(21 + i), "Star", "4", server.url() + "/files/star.png", server.url() + "/files/star.png");
        }
        System.setProperty(app.net.BaseRequestBody.SERVER_PROPERTY, server.url());
        return server;
    }

    @Test
    public void theStickerPanelListsAPageAtATimeAndShowsWhenTheServerIsDown() throws Exception {
        app.content.server.ContentServer server = stickerServer(9);
        try {
            PhotoEditActivity editor = openPanel("Sticker");
            View panel = editor.presenter.toolPanel.rootView;
            await(() -> ((androidx.viewpager.widget.ViewPager) panel.findViewById(R.id.b71)).getAdapter() != null);
            layout(panel);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = panel.findViewById(R.id.recyclerView);
            app.download.ui.TabResourceRecyclerViewAdapter list = (app.download.ui.TabResourceRecyclerViewAdapter) grid.getAdapter();
            // a page is seven stickers; scrolled to its end, the list gets the last two, and then there is no more
            assertEquals(7, list.getItemCount());
            layout(grid);
            grid.scrollBy(0, 2000);
            await(() -> list.getItemCount() == 9);
            assertFalse(list.hasNextPage);
            layout(grid);
            grid.scrollBy(0, 2000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(9, list.getItemCount());
            assertEquals(1, server.requests().stream().filter(r -> r.startsWith("/cut/v3/sticker/list")).count());

            // the server gone, the panel opened again says there is no network
            panel.findViewById(R.id.jc).performClick();
            server.close();
            tap(editor, "Sticker");
            sugar.ExceptionLayout state = editor.presenter.toolPanel.rootView.findViewById(R.id.oh);
            await(() -> state.getCurrentState() == sugar.ExceptionLayout.State.NO_NET);
        } finally {
            System.clearProperty(app.net.BaseRequestBody.SERVER_PROPERTY);
            server.close();
        }
    }

    @Test
    public void aStickerFromThePanelIsPlacedMovedScaledAndSavedWithThePhoto() throws Exception {
        // the sticker list (material type 4) holds one sticker, a blue square picture
        app.content.server.ContentServer server = stickerServer(1);
        try {
            PhotoEditActivity editor = openStickerPanel();
            Bitmap before = shown(editor);
            placeSticker(editor);
            // the panel's close takes it off again, the photo as it was
            editor.presenter.toolPanel.rootView.findViewById(R.id.jc).performClick();
            assertFalse(editor.presenter.isPanelOpen());
            assertSame(before, shown(editor));

            tap(editor, "Sticker");
            placeSticker(editor);
            // a finger moves it 10 pixels right
            android.widget.ImageView image = editor.findViewById(R.id.snap_edit_image);
            View layers = editor.presenter.stickers.layers;
            float[] drag = {30, 20, 40, 20};
            image.getImageMatrix().mapPoints(drag);
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, new float[]{drag[0], drag[1]}));
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, new float[]{drag[2], drag[3]}));
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, new float[]{drag[2], drag[3]}));
            assertEquals(100, Color.red(shown(editor).getPixel(25, 20)));
            assertEquals(255, Color.blue(shown(editor).getPixel(45, 20)));
            // two fingers spread apart around its middle (40, 20) double it: 40 pixels wide
            float[] pinch = {35, 20, 45, 20, 30, 20, 50, 20};
            image.getImageMatrix().mapPoints(pinch);
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, new float[]{pinch[0], pinch[1]}));
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{pinch[0], pinch[1], pinch[2], pinch[3]}));
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, new float[]{pinch[4], pinch[5], pinch[6], pinch[7]}));
            assertEquals(255, Color.blue(shown(editor).getPixel(22, 20)));
            assertEquals(255, Color.blue(shown(editor).getPixel(57, 20)));
            assertEquals(255, Color.blue(shown(editor).getPixel(40, 1)));

            // OK keeps it; Save writes it
            editor.presenter.toolPanel.rootView.findViewById(R.id.amw).performClick();
            assertFalse(editor.presenter.isPanelOpen());
            editor.findViewById(R.id.snap_edit_save).performClick();
            await(() -> shadowOf(editor).peekNextStartedActivity() != null);
            Bitmap saved = BitmapFactory.decodeFile(savedPictures()[0].getPath());
            assertEquals(255, Color.blue(saved.getPixel(40, 20)), 4);
            assertEquals(100, Color.red(saved.getPixel(10, 20)), 4);
        } finally {
            System.clearProperty(app.net.BaseRequestBody.SERVER_PROPERTY);
            server.close();
        }
    }

    @Test
    public void aPlacedStickerIsTurnedByTwoFingersAndDeletedByItsHandle() throws Exception {
        app.content.server.ContentServer server = stickerServer(1);
        try {
            PhotoEditActivity editor = openStickerPanel();
            // the 20 px square sticker lies on the layered sticker view, over x 20..40, y 10..30 of the photo
            placeSticker(editor);
            android.widget.ImageView image = editor.findViewById(R.id.snap_edit_image);
            sugar.StickerView layers = editor.presenter.stickers.layers;
            assertEquals(1, layers.getStickerCount());
            // two fingers across its middle turned an eighth clockwise: a diamond, its corners on the axes
            float[] twist = {25, 20, 35, 20, 26.46f, 16.46f, 33.54f, 23.54f};
            image.getImageMatrix().mapPoints(twist);
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, new float[]{twist[0], twist[1]}));
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{twist[0], twist[1], twist[2], twist[3]}));
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, new float[]{twist[4], twist[5], twist[6], twist[7]}));
            assertEquals(100, Color.red(shown(editor).getPixel(21, 11)));
            assertEquals(255, Color.blue(shown(editor).getPixel(30, 7)));
            assertEquals(45, layers.getHandingLayer().getRotation(), 1);

            // drawn, the view frames the sticker and puts its delete handle (red) on its first corner; tapped, it goes
            Bitmap frame = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
            layers.draw(new android.graphics.Canvas(frame));
            float x = layers.deleteIcon.getX();
            float y = layers.deleteIcon.getY();
            assertEquals(0xFFE53935, frame.getPixel((int) x, (int) y));
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, new float[]{x, y}));
            layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, new float[]{x, y}));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            assertEquals(0, layers.getStickerCount());
            assertEquals(100, Color.blue(shown(editor).getPixel(30, 20)));
        } finally {
            System.clearProperty(app.net.BaseRequestBody.SERVER_PROPERTY);
            server.close();
        }
    }

    /** A finger down and up at the photo's point (x, y) on the layered sticker view, then the double-tap wait. */
    private static void tapLayers(PhotoEditActivity editor, float x, float y) {
        float[] point = {x, y};
        ((android.widget.ImageView) editor.findViewById(R.id.snap_edit_image)).getImageMatrix().mapPoints(point);
        View layers = editor.presenter.stickers.layers;
        layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, point));
        layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, point));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    /** One finger dragged on the layered sticker view from the photo's point (x0, y0) to (x1, y1). */
    private static void dragLayers(PhotoEditActivity editor, float x0, float y0, float x1, float y1) {
        float[] points = {x0, y0, x1, y1};
        ((android.widget.ImageView) editor.findViewById(R.id.snap_edit_image)).getImageMatrix().mapPoints(points);
        View layers = editor.presenter.stickers.layers;
        layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, new float[]{points[0], points[1]}));
        layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, new float[]{points[2], points[3]}));
        layers.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, new float[]{points[2], points[3]}));
    }

    @Test
    public void aTapSelectsTheStickerUnderItAndATapBesideThemSelectsNone() throws Exception {
        app.content.server.ContentServer server = stickerServer(1);
        try {
            PhotoEditActivity editor = openStickerPanel();
            // the first sticker moved 15 px right (x 35..55), the second placed in the middle (x 20..40) and selected
            placeSticker(editor);
            dragLayers(editor, 30, 20, 45, 20);
            placeSticker(editor);
            sugar.StickerView layers = editor.presenter.stickers.layers;
            app.drawing.layer.BaseLayer second = layers.getHandingLayer();
            // a tap on the first selects it, and a drag moves it, not the second: 8 px down
            tapLayers(editor, 50, 20);
            assertNotSame(second, layers.getHandingLayer());
            dragLayers(editor, 50, 20, 50, 28);
            assertEquals(100, Color.red(shown(editor).getPixel(52, 12)));
            assertEquals(255, Color.blue(shown(editor).getPixel(52, 36)));
            assertEquals(255, Color.blue(shown(editor).getPixel(25, 12)));
            // a tap beside both selects none: a drag then moves nothing
            tapLayers(editor, 5, 35);
            assertEquals(null, layers.getHandingLayer());
            Bitmap before = shown(editor);
            dragLayers(editor, 25, 20, 10, 20);
            assertSame(before, shown(editor));
        } finally {
            System.clearProperty(app.net.BaseRequestBody.SERVER_PROPERTY);
            server.close();
        }
    }

    /** The columns of the photo's row band 10..30 with text on it (lighter than the grey photo): its leftmost and rightmost. */
    private static int[] textSpan(Bitmap photo) {
        int[] span = {photo.getWidth(), -1};
        for (int x = 0; x < photo.getWidth(); x++) {
            for (int y = 10; y < 30; y++) {
                if (Color.red(photo.getPixel(x, y)) > 110) {
                    span[0] = Math.min(span[0], x);
                    span[1] = Math.max(span[1], x);
                }
            }
        }
        return span;
    }

    @Test
    public void textTypedInTheTextPanelIsPlacedInItsPickedFontAndSaved() throws Exception {
        // a font the machine has (Robolectric's system fonts), saved where the font list and the font loader read fonts
        java.io.File fonts = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "fonts");
        fonts.mkdirs();
        try (java.io.InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/CutiveMono.ttf")) {
            java.nio.file.Files.copy(in, new java.io.File(fonts, "CutiveMono.ttf").toPath());
        }
        PhotoEditActivity editor = openPanel("Text");
        View panel = editor.presenter.toolPanel.rootView;
        ((android.widget.EditText) panel.findViewById(R.id.text_panel_input)).setText("iiii");
        // in the default (bold) font the text lies in the middle of the photo, half its width
        int[] bold = textSpan(shown(editor));
        assertTrue(bold[0] >= 14 && bold[1] <= 45 && bold[1] > bold[0]);

        // the font list: the default font, then the saved one; picked, the text is drawn in it (a monospace: wider)
        RecyclerView list = panel.findViewById(R.id.text_panel_fonts);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("CutiveMono", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        int[] mono = textSpan(shown(editor));
        assertTrue(mono[1] - mono[0] > bold[1] - bold[0] + 5);
        assertEquals(1, editor.presenter.stickers.layers.getStickerCount());

        // OK keeps it; Save writes it
        panel.findViewById(R.id.text_panel_ok).performClick();
        assertFalse(editor.presenter.isPanelOpen());
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        int[] saved = textSpan(BitmapFactory.decodeFile(savedPictures()[0].getPath()));
        assertEquals(mono[0], saved[0], 2);
        assertEquals(mono[1], saved[1], 2);
    }
}

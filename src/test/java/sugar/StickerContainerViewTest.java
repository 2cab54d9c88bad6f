package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.camera.focus.FocusItemState;
import app.drawing.layer.CutoutSticker;
import app.photo.blend.mode.BlendConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerContainerViewTest {

    private static Bitmap filled(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static StickerContainerView container(Bitmap background) {
        StickerContainerView view = new StickerContainerView(RuntimeEnvironment.getApplication(), null);
        view.setEditable(false);
        view.setBackgroundBitmap(background, false);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        return view;
    }

    @Test
    public void theSavedPictureIsThePhotoWithEachLayerAtItsPlaceInThePhotosPixels() {
        StickerContainerView view = container(filled(100, Color.GRAY));
        // the photo is shown twice its size: a layer at (100, 100) on the view is at (50, 50) of the photo
        CutoutSticker sticker = new CutoutSticker(new FocusItemState(), filled(20, Color.RED));
        sticker.getMatrix().setTranslate(100, 100);
        view.addLayer(sticker);

        Bitmap saved = view.renderBitmapWithoutWatermark();

        assertEquals(100, saved.getWidth());
        assertEquals(Color.GRAY, saved.getPixel(20, 20));
        assertEquals(Color.RED, saved.getPixel(55, 55));
        assertEquals(Color.GRAY, saved.getPixel(75, 75));
    }

    @Test
    public void aHalfOpaqueLayerLeavesTheOtherLayersOfTheSavedPictureAtFullStrength() {
        StickerContainerView view = container(filled(100, Color.GRAY));
        FocusItemState faint = new FocusItemState();
        faint.blendConfig = new BlendConfig();
        faint.blendConfig.opacity = 50;
        CutoutSticker half = new CutoutSticker(faint, filled(20, Color.BLUE));
        half.getMatrix().setTranslate(20, 20);
        CutoutSticker full = new CutoutSticker(new FocusItemState(), filled(20, Color.RED));
        full.getMatrix().setTranslate(100, 100);
        view.addLayer(half);
        view.addLayer(full);

        Bitmap saved = view.renderBitmapWithoutWatermark();

        assertEquals(Color.RED, saved.getPixel(55, 55));
    }

    @Test
    public void theLayerMenusFlipAndCentreTheLayer() {
        StickerContainerView view = container(filled(100, Color.GRAY));
        CutoutSticker sticker = new CutoutSticker(new FocusItemState(), filled(20, Color.RED));
        sticker.getMatrix().setTranslate(10, 10);
        view.addLayer(sticker);
        assertSame(sticker, view.getHandingLayer());

        view.dispatchLayerOperation(sticker, 22031);
        assertEquals(100f, sticker.getCenter().x, 0.5f);
        assertEquals(100f, sticker.getCenter().y, 0.5f);

        view.dispatchLayerOperation(sticker, 22023);
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        assertEquals(-1f, values[0], 0.001f);
        assertEquals(100f, sticker.getCenter().x, 0.5f);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    public void whileTheLayersAreLockedATapPicksNoLayer() {
        StickerContainerView view = container(filled(100, Color.GRAY));
        CutoutSticker sticker = new CutoutSticker(new FocusItemState(), filled(20, Color.RED));
        sticker.getMatrix().setTranslate(100, 100);
        view.addLayer(sticker);
        view.resetSelection();
        assertNull(view.getHandingLayer());

        view.setLockedLayersEdit(true);
        tap(view.getStickerView(), 110, 110);
        assertNull(view.getHandingLayer());

        view.setLockedLayersEdit(false);
        tap(view.getStickerView(), 110, 110);
        assertSame(sticker, view.getHandingLayer());
    }
}

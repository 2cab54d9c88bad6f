package lib.widget.collage.layout.puzzle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.core.base.puzzle.collage.layout.PieceInfo;
import app.puzzle.layout.template.grid.slot.ProgressRequestBody;
import app.ui.pager.layout.DualPageLayout;

/** The collage editor's page: border, gaps and background around the photos; tap selection; mirror of the selected photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewTest {

    private static Bitmap halves(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) bitmap.setPixel(x, y, x < 20 ? left : right);
        return bitmap;
    }

    private static Bitmap render(View view) {
        Bitmap out = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void composesPhotosInsideBorderAndGapsAndMirrorsTheTappedOne() {
        PuzzleView view = new PuzzleView(RuntimeEnvironment.getApplication());
        view.setPuzzleLayout(new ProgressRequestBody(1));
        view.addPieces(Arrays.asList(halves(Color.RED, Color.RED), halves(Color.GREEN, Color.GREEN), halves(Color.BLUE, Color.YELLOW)));
        view.setBackgroundNewColor(Color.BLACK);
        view.setCanvasScale(20f);
        view.setPiecePadding(10f);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);

        Bitmap page = render(view);
        assertEquals(Color.BLACK, page.getPixel(10, 150));   // outer border
        assertEquals(Color.BLACK, page.getPixel(150, 80));   // gap between the two top slots
        assertEquals(Color.RED, page.getPixel(80, 80));
        assertEquals(Color.GREEN, page.getPixel(220, 80));
        assertEquals(Color.BLUE, page.getPixel(60, 220));
        assertEquals(Color.YELLOW, page.getPixel(240, 220));

        int[] selected = {-2};
        view.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onNone() {
                selected[0] = -1;
            }

            @Override
            public void onSelect(PieceInfo piece, int position) {
                selected[0] = position;
            }
        });
        tap(view, 150, 220);
        assertEquals(2, selected[0]);
        assertEquals(2, view.getHandlingPiecePosition());
        view.mirror();
        Bitmap mirrored = render(view);
        assertEquals(Color.YELLOW, mirrored.getPixel(60, 220));
        assertEquals(Color.BLUE, mirrored.getPixel(240, 220));
        assertEquals(Color.RED, mirrored.getPixel(80, 80));

        tap(view, 150, 220);
        assertEquals(-1, selected[0]);
    }
    @Test
    public void aSlantedLayoutDrawsEachPhotoOnItsSideOfTheLineWithTheGapAndRoundedCornersAndATapSelectsThatPart() {
        PuzzleView view = new PuzzleView(RuntimeEnvironment.getApplication());
        view.setPuzzleLayout(new DualPageLayout(0)); // from 56% down the left to 44% down the right
        view.addPieces(Arrays.asList(halves(Color.RED, Color.RED), halves(Color.GREEN, Color.GREEN)));
        view.setBackgroundNewColor(Color.BLACK);
        view.setPiecePadding(20f);
        view.setPieceRadian(40f);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        Bitmap page = render(view);
        assertEquals(Color.RED, page.getPixel(30, 140));
        assertEquals(Color.BLACK, page.getPixel(150, 150)); // the gap along the slanted line
        assertEquals(Color.BLACK, page.getPixel(13, 13)); // outside the rounded corner
        assertEquals(Color.GREEN, page.getPixel(270, 160));
        int[] selected = {-2};
        view.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onNone() {
                selected[0] = -1;
            }

            @Override
            public void onSelect(PieceInfo piece, int position) {
                selected[0] = position;
            }
        });
        tap(view, 30, 150); // inside both parts' bounds, above the line
        assertEquals(0, selected[0]);
        tap(view, 270, 150); // below the line
        assertEquals(1, selected[0]);
    }
}

package app.main.common.api.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import cn.selvorix.R;


public final class WatermarkUtils {

    // Writes the app's name into the bottom right corner of the photo as it is shown
    // (turned by the given quarter turns), on the bitmap itself
    public static void applyWatermark(Bitmap bitmap, int width, int height, int orientation, Context context) {
        if (bitmap == null || !bitmap.isMutable()) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        // draw in the shown picture's coordinates
        switch (orientation) {
            case 1:
                canvas.translate(0, h);
                canvas.rotate(-90);
                break;
            case 2:
                canvas.translate(w, h);
                canvas.rotate(180);
                break;
            case 3:
                canvas.translate(w, 0);
                canvas.rotate(90);
                break;
            default:
                break;
        }
        boolean turned = orientation == 1 || orientation == 3;
        int shownWidth = turned ? h : w;
        int shownHeight = turned ? w : h;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextSize(Math.max(12f, Math.min(shownWidth, shownHeight) / 20f));
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = paint.getTextSize() / 2;
        canvas.drawText(context.getString(R.string.app_name), shownWidth - margin, shownHeight - margin, paint);
    }
}

package app.cache6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class StickerImageUtils {

    // radius: 0 < radius <= 25
    public static Bitmap fastBlur(Context context, Bitmap bitmap, int radius) {
        Bitmap output = bitmap.copy(bitmap.getConfig(), true);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation result = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(result);
        result.copyTo(output);
        rs.destroy();
        return output;
    }

    /** The blurred picture with a sharp circle of the source (radius around cx, cy) left in it. */
    public static Bitmap radialBlur(Context context, Bitmap source, Bitmap blurred, float radius, float cx, float cy) {
        Bitmap overlay = blurred.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(overlay).drawCircle(cx, cy, radius, cutPaint());
        return drawOver(source, overlay);
    }

    /** The blurred picture with a sharp band of the source (width across, turned by angle degrees about cx, cy) left in it. */
    public static Bitmap linearBlur(Context context, Bitmap source, Bitmap blurred, float width, float angle, float cx, float cy) {
        Bitmap overlay = blurred.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(overlay);
        float size = 2 * Math.max(source.getWidth(), source.getHeight());
        canvas.rotate(angle, cx, cy);
        canvas.drawRect(cx - size, cy - width / 2, cx + size, cy + width / 2, cutPaint());
        return drawOver(source, overlay);
    }

    private static Paint cutPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    private static Bitmap drawOver(Bitmap source, Bitmap overlay) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, 0, 0, null);
        overlay.recycle();
        return result;
    }
}

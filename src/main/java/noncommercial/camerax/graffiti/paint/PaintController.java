/*
 * Wraps a DrawingView so callers work through one object. The constructor installs the background
 * bitmap, draw switches the active pen, and getBitmap reads back the drawn result, all on the same
 * shared view.
 */
package noncommercial.camerax.graffiti.paint;

import android.content.Context;
import android.graphics.Bitmap;

import app.camera.graffiti.paint.PenType;
import sugar.DrawingView;

public class PaintController {
    public DrawingView paintView;

    /**
     * @param view  画布视图
     * @param bgBmp 背景图片
     */
    public PaintController(Context context, DrawingView view, Bitmap bgBmp) {
        paintView = view;
        // Done once at construction, so the view has its background before any pen is set or any
        // bitmap is read.
        paintView.setBackgroundBitmap(bgBmp);
    }

    // 获取涂鸦的图片
    public Bitmap getBitmap() {
        return paintView.getDrawBitmap();
    }

    /**
     * 传入所需画笔或橡皮擦
     *
     * @param type     画笔或橡皮擦
     * @param penBit   画笔或橡皮擦样式
     * @param penColor 画笔颜色
     */
    public void draw(PenType type, Bitmap penBit, int penColor) {
        paintView.setPen(type, penBit, penColor);
    }

}

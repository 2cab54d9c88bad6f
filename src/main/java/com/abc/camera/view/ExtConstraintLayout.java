/*
 * Renders this layout into a new offscreen bitmap that captures its current contents. getBitmap
 * first calls getWidthAndHeight, which writes a size into the public width and height fields, and
 * then draws the view into a bitmap of that size with the scroll offset undone.
 */
package com.abc.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.util.DisplayUtil2;

public class ExtConstraintLayout extends ConstraintLayout {

    public int width = 0;
    public int height = 0;

    public ExtConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the laid-out bounds when both are non-zero. Otherwise it falls back to a 3:4 portrait
     * size, taking the screen width when the view has no width yet; for example, width 1080 gives
     * height 1440.
     */
    private void getWidthAndHeight() {
        width = getRight() - getLeft();
        height = getBottom() - getTop();
        if (height != 0 && width != 0) {
            return;
        }
        if (width > 0) {
            height = width * 4 / 3;
        }else {
            Context context = getContext();
            if (context==null){
                return;
            }
            width = (int) DisplayUtil2.getScreenWidth(context);
            height = width * 4 / 3;
        }
    }
    public Bitmap getBitmap() {
        Bitmap bitmap=null;
        // Any exception is swallowed, so the caller gets null or the bitmap as far as drawing got.
        try {
            getWidthAndHeight();
            int width = this.width;
            int height = this.height;
            if (width > 0 && height > 0) {
                //拿到缓存属性，设置图片属性
                Bitmap.Config quality;
                // A view that is opaque, or has a cache background colour, needs no alpha channel,
                // so the smaller RGB_565 format is used instead of ARGB_8888.
                boolean opaque = getDrawingCacheBackgroundColor() != 0 || isOpaque();
                if (!opaque) {
                    switch (getDrawingCacheQuality()) {
                        default:
                    }
                    quality = Bitmap.Config.ARGB_8888;
                } else {
                    quality = Bitmap.Config.RGB_565;
                }
                bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), width, height, quality);
                bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
                boolean clear = getDrawingCacheBackgroundColor() != 0;//是否需要填充背景色
                //开始绘制
                Canvas canvas = new Canvas(bitmap);
                if (clear) {
                    bitmap.eraseColor(getDrawingCacheBackgroundColor());
                }
                computeScroll();
                int restoreCount = canvas.save();
                canvas.translate(-getScrollX(), -getScrollY());       // 平移 -1 * 滚动的像素
                draw(canvas);
                canvas.restoreToCount(restoreCount);
                // Detaches the bitmap from the canvas before the bitmap is handed back.
                canvas.setBitmap(null);
            } else {
                return null;
            }
        } catch (Exception ignored) {

        }
        return bitmap;
    }
}

/*
 * Draws a dimmed copy of a photo with the face area cut clear and a frame drawable on top. Both
 * drawables are sized as a square around the face rectangle taken from a FaceAnalysisResult. The
 * work happens on a mutable ARGB_8888 copy that is returned, and origin itself is never drawn on.
 */
package age.fusion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FaceRect;

/**
 * 负责将带边框的人脸图片(人脸在边框和背景中间)
 * <p>
 * 原始要换人脸的图片width*height, 查找到人脸位置(left, top) - (right, bottom)
 * 人脸的位置需要按 (width / expressionScore) 缩放
 */
public class FaceFrameRenderer {
    public static Bitmap renderFaceFrame(Bitmap origin, FaceAnalysisResult result) {
        // A null origin gives null, a null result returns origin itself unchanged, and a failed
        // copy below also gives null.
        if (origin == null)
            return null;

        if(result == null)
            return origin;


        FaceRect faceRect = result.getLocation();
        int l = faceRect.getX1();
        int r = faceRect.getX2();
        int t = faceRect.getY1();
        int b = faceRect.getY2();

        // All four coordinates use the width ratio. Scaling is skipped when the width already
        // equals expressionScore, or when expressionScore is zero, which avoids dividing by zero.
        // Example: width 1000 and expressionScore 500 turn l 100 into 200.
        if(origin.getWidth() != result.getExpressionScore()){
            if(result.getExpressionScore() != 0){
                l = (origin.getWidth() * l) / result.getExpressionScore();
                r = (origin.getWidth() * r) / result.getExpressionScore();
                t = (origin.getWidth() * t) / result.getExpressionScore();
                b = (origin.getWidth() * b) / result.getExpressionScore();
            }
        }

        Rect faceRectRect = new Rect(0, 0, r - l, b - t);
        faceRectRect.offset(l, t);

        Bitmap frameBg = origin.copy(Bitmap.Config.ARGB_8888, true);
        if(frameBg == null){
            return null;
        }


        Canvas framedCanvas = new Canvas(frameBg);
        // 用来绘制
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The frame is a square of side max(width, height) centred on the face. A face at
        // (40,20)-(140,80) gives size 100 and frameRect (40,0)-(140,100).
        int size = Math.max(faceRectRect.width(), faceRectRect.height());
        Rect frameRect = new Rect(0, 0, size, size);
        frameRect.offset(faceRectRect.centerX() - size / 2, faceRectRect.centerY() - size / 2);
        Drawable faceAreaDrawable = ContextCompat.getDrawable(CameraApp.getGlobalContext(), R.drawable.as0);
        if (faceAreaDrawable != null) {
            faceAreaDrawable.setBounds(frameRect);
        }
        Drawable frameAreaDrawable = ContextCompat.getDrawable(CameraApp.getGlobalContext(), R.drawable.aud);
        if (frameAreaDrawable != null) {
            frameAreaDrawable.setBounds(frameRect);
        }
        // 此处需要保证原图有alpha通道
        int saved = framedCanvas.saveLayer(0, 0, framedCanvas.getWidth(), framedCanvas.getHeight(), paint);
        // The layer starts fully clear so only the dim fill shows in it. On restore it is blended
        // over the photo with the default paint, so the photo shows through.
        framedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 先涂一层半透明
        int halfAlpha = Color.parseColor("#4d000000");
        framedCanvas.drawColor(halfAlpha);
        // 再剪掉人脸区
        Paint cutPaint = new Paint();
        cutPaint.setAntiAlias(true);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Wherever faceAreaDrawable is opaque, what it draws into this layer erases the dim fill
        // once restoreToCount composites the layer with DST_OUT.
        int savedCut = framedCanvas.saveLayer(0, 0, framedCanvas.getWidth(), framedCanvas.getHeight(), cutPaint);

        if (faceAreaDrawable != null) {
            faceAreaDrawable.draw(framedCanvas);
        }
        framedCanvas.restoreToCount(savedCut);

        framedCanvas.restoreToCount(saved);
        // Drawn after both layers are restored, so the frame sits on top undimmed.
        if (frameAreaDrawable != null) {
            frameAreaDrawable.draw(framedCanvas);
        }

        return frameBg;
    }

}

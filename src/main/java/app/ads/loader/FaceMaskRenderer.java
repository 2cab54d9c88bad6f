/*
 * Draws a face-selection overlay onto a copy of a photo. A translucent dark layer covers the
 * picture, and a hole shaped by the select_face_shader drawable is cut over the detected face. The
 * unselect_face_sign drawable is then drawn on top. The face box comes from FaceAnalysisResult, is
 * rescaled to the bitmap's width, and a square is centred on it.
 */
package app.ads.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.analytics3.AppUtils;
import cn.selvorix.R;

public class FaceMaskRenderer {

    /**
     * 绘制脸蛋
     */
    public static Bitmap drawFaceMask(Bitmap bitmap, FaceAnalysisResult faceAnalysisResult) {
        if (bitmap == null) {
            return null;
        }
        // With no analysis the input bitmap itself is returned, not a copy.
        if (faceAnalysisResult == null) {
            return bitmap;
        }

        FaceRect faceRect = faceAnalysisResult.getLocation();
        int left = faceRect.getX1();
        int right = faceRect.getX2();
        int top = faceRect.getY1();
        int bottom = faceRect.getY2();

        // getExpressionScore serves as the width the face coordinates were measured at. All four
        // coordinates, vertical ones included, are scaled by bitmap width over that value,
        // multiplying first to keep integer precision. For example, width 1080 and score 540 turn
        // x1 100 into 200.
        if (bitmap.getWidth() != faceAnalysisResult.getExpressionScore() && faceAnalysisResult.getExpressionScore() != 0) {
            left = bitmap.getWidth() * left / faceAnalysisResult.getExpressionScore();
            right = bitmap.getWidth() * right / faceAnalysisResult.getExpressionScore();
            top = bitmap.getWidth() * top / faceAnalysisResult.getExpressionScore();
            bottom = bitmap.getWidth() * bottom / faceAnalysisResult.getExpressionScore();
        }
        Rect rect = new Rect(0, 0, right - left, bottom - top);
        rect.offset(left, top);
        // Drawing needs a mutable ARGB_8888 copy, so the caller's bitmap is not drawn on.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return null;
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int maxSize = Math.max(rect.width(), rect.height());
        Rect r = new Rect(0, 0, maxSize, maxSize);
        r.offset(rect.centerX() - (maxSize / 2), rect.centerY() - (maxSize / 2));

        Drawable selectShader = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.select_face_shader);
        if (selectShader != null) {
            selectShader.setBounds(r);
        }
        Drawable unSelectSign = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.unselect_face_sign);
        if (unSelectSign != null) {
            unSelectSign.setBounds(r);
        }

        // 保存图层（绘制区域外不显示，该步骤不设置的话使用DST_OUT模式会遮盖其它区域）
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        canvas.drawColor(Color.parseColor("#4D000000"));

        Paint border2 = new Paint();
        border2.setAntiAlias(true);
        border2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // 创建一个图层
        int id = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), border2);
        if (selectShader != null) {
            selectShader.draw(canvas);
        }
        canvas.restoreToCount(id);
        canvas.restoreToCount(layerId);
        // Drawn after both layers are restored, so the sign sits over the photo and overlay
        // without being cut.
        if (unSelectSign != null) {
            unSelectSign.draw(canvas);
        }
        return result;

    }
}

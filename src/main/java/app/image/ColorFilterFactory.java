/*
 * Turns brightness, contrast and saturation factors into one color-matrix filter, treating 1.0 as
 * no change for each. Each factor that is not 1.0 is built in a scratch matrix and
 * post-concatenated onto the accumulator, so the adjustments apply in the order brightness,
 * contrast, saturation. When all three factors are exactly 1.0, no filter is produced.
 */
package app.image;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import androidx.annotation.NonNull;

import app.ads.filter.ImageAdjustments;

/**
 * 颜色滤镜工厂
 */
public class ColorFilterFactory {
    /**
     * 根据亮度、对比度、饱和度生成颜色滤镜
     *
     * @param originalData 图像调整参数
     * @return 如果没有变化，返回 null
     */
    public static  ColorMatrixColorFilter create(@NonNull ImageAdjustments originalData) {
        float brightness = originalData.brightness;
        float contrast = originalData.contrast;
        float saturation = originalData.saturation;
        boolean modified = false;

        ColorMatrix cm = new ColorMatrix();
        cm.reset();

        // Reused for every step and reset before each use, so one adjustment's values never leak
        // into the next.
        ColorMatrix cmTmp = new ColorMatrix();
        //调整亮度
        if (brightness != 1.0f) {
            cmTmp.reset();
            float v = brightness;
            // Multiplies each RGB channel by the factor while alpha keeps a scale of 1.0; e.g. 1.2
            // turns a red value of 100 into 120.
            cmTmp.setScale(v, v, v, 1.0f);
            cm.postConcat(cmTmp);
            modified = true;
        }

        //调整对比度
        if (contrast != 1.0f) {
            cmTmp.reset();
            float contrastScale = contrast;
            // The offset (1 - c) * 128 keeps mid-gray 128 fixed while spreading other values: with
            // c = 1.5, a value of 200 becomes 200*1.5 - 64 = 236, while 128 stays 128.
            cmTmp.set(new float[]{
                contrastScale, 0, 0, 0, (1.0f - contrastScale) * 128,
                0, contrastScale, 0, 0, (1.0f - contrastScale) * 128,
                0, 0, contrastScale, 0, (1.0f - contrastScale) * 128,
                0, 0, 0, 1.0f, 0});
            cm.postConcat(cmTmp);
            modified = true;
        }

        //调整饱和度
        if (saturation != 1.0f) {
            cmTmp.reset();
            cmTmp.setSaturation(saturation);
            cm.postConcat(cmTmp);
            modified = true;
        }

        // The checks above compare floats exactly, so a factor such as 1.0000001 still counts as a
        // change and produces a filter.
        if (modified) {
            return new ColorMatrixColorFilter(cm);
        } else {
            return null;
        }
    }

}

/*
 * Converts dp to pixels using the system display density and computes indicator dot positions from
 * a Builder's width and corner radius.
 */
package app.indicator.model.util;

import android.content.res.Resources;

import app.lib.ui.widget.indicator.model.options.Builder;

public final class DensityUtil {

    public static final DensityUtil INSTANCE = new DensityUtil();

    public static final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 2.625
        // gives 7.875 + 0.5, truncated to 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Tính toán vị trí giữa dựa trên tổng độ dài.
     * @param length Tổng độ dài hoặc chiều cao của vùng hiển thị
     */
    public final float computeCenter(float length) {
        return length / 2;
    }

    /**
     * Tính toán vị trí của chấm thứ i dựa trên độ rộng và bo góc.
     * @param indicatorOptions Tùy chọn cấu hình của indicator
     * @param length           Tổng độ dài hoặc chiều cao của vùng hiển thị
     * @param i                Chỉ số của chấm
     */
    public final float computeOffset(Builder indicatorOptions, float length, int i) {
        // Dots are spaced by width plus corner radius from the middle: length 100, width 22,
        // corner radius 22 and i 2 give 50 + 44 * 2 = 138.
        return (length / 2) + (indicatorOptions.getWidth() + indicatorOptions.getCornerRadius()) * i;
    }
}

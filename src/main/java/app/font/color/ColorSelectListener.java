/*
 * Callback that receives a chosen color as a packed ARGB integer.
 */
package app.font.color;

import androidx.annotation.ColorInt;

public interface ColorSelectListener {
    void onColorSelected(@ColorInt int color);
}

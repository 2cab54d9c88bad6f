/*
 * Scales and shifts ViewPager pages for a depth effect. Pages are full size at the centre, shrink
 * linearly to 70% at one page away and stay at 70% beyond that. Each page is also moved sideways
 * by an amount set by its position and an Integer tag.
 */
package app.ui.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        // pages shrink the further they are from the centre
        float scale;
        if (position > 1 || position < -1) {
            scale = 0.7f;
        } else {
            scale = 1.0f - Math.abs(position) * 0.3f;
        }
        page.setScaleX(scale);
        page.setScaleY(scale);

        Object tag = page.getTag();
        Integer from = tag instanceof Integer ? (Integer)tag : null;
        int fr = from == null ? -1 : from;
        // Within one page of the centre (int)position is 0, so to equals fr and only the gap shift
        // below applies; at position 2, to is fr - 2.
        int to = fr - (int)position;

        float offsetX = 0;
        if (fr > to) {
            // Example with width 1000 and position 2: scale is 0.7 and this gives -150, then the
            // gap shift adds 75, ending at -75.
            offsetX = (-page.getWidth() * 0.3f/2) * (position - 1f);
        } else if (fr < to) {
            offsetX = (page.getWidth() * 0.3f/2) * (-position - 1f);
        }
        // shift towards the centre to close the gap left by the scaling
        if (position > 0) {
            offsetX += ((1 - scale) * page.getWidth())/4;
        } else if (position < 0) {
            offsetX -= ((1 - scale) * page.getWidth())/4;
        }
        page.setTranslationX(offsetX);
    }
}

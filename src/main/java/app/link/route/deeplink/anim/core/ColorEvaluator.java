package app.link.route.deeplink.anim.core;

import android.animation.TypeEvaluator;
import android.graphics.Color;

/** Blends two "#AARRGGBB" colours channel by channel, for animators whose colour setters take such strings (sugar.SwitchView). */
public class ColorEvaluator implements TypeEvaluator<String> {
    @Override
    public String evaluate(float fraction, String startValue, String endValue) {
        int start = Color.parseColor(startValue);
        int end = Color.parseColor(endValue);
        int alpha = blend(fraction, Color.alpha(start), Color.alpha(end));
        int red = blend(fraction, Color.red(start), Color.red(end));
        int green = blend(fraction, Color.green(start), Color.green(end));
        int blue = blend(fraction, Color.blue(start), Color.blue(end));
        return String.format("#%02X%02X%02X%02X", alpha, red, green, blue);
    }

    private static int blend(float fraction, int from, int to) {
        return Math.round(from + (to - from) * fraction);
    }
}

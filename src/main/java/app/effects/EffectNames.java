/*
 * Holds the string keys of the colour adjustments and the integer indices for saturation and
 * brightness.
 */
package app.effects;

public class EffectNames {

    public static String saturation = "saturation";
    public static int saturationIndex = 1;
    public static String brightness = "brightness";
    public static int brightnessIndex = 2;
    public static String levels = "levels";
    public static String contrast = "contrast";

    // The cartoon effects' parameters (CartoonFilterManager.createTask): the keys their colour filters take
    public static final String PARAM_A = levels;
    public static final String PARAM_B = saturation;
    public static final String PARAM_C = contrast;
    public static final String PARAM_D = brightness;
    public static final String PARAM_E = brightness;
}

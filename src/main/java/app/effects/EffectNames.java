package app.effects;

public class EffectNames {

    public static String saturation = "saturation";
    public static int saturationIndex = 1;
    public static String brightness = "brightness";
    public static int brightnessIndex = 2;
    public static String levels = "levels";
    public static String contrast = "contrast";
}

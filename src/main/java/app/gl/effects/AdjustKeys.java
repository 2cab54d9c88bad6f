package app.gl.effects;

/** The keys ColorAdjustFilter2.setValue takes, one a slider. */
public final class AdjustKeys {
    public static final String BRIGHTNESS = "brightness";
    public static final String SATURATION = "saturation";
    public static final String CONTRAST = "contrast";
}

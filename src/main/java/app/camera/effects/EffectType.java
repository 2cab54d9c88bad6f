package app.camera.effects;

/** The kind of an Effect; the effect picker checks the NORMAL one. */
public enum EffectType {
    NORMAL,
    GRAYSCALE,
    SEPIA,
    INVERT
}

package app.common.lib.camera.opengl;

/** The full-surface quad an image renderer draws, and the texture corners that show the image upright on it. */
public final class TextureCoordinates {
    /** Quad corners in clip space: bottom-left, bottom-right, top-left, top-right. */
    public static final float[] TEXTURE_NO_ROTATION = {
            -1.0f, -1.0f, 1.0f, -1.0f,
            -1.0f, 1.0f, 1.0f, 1.0f,
    };
    /** Texture corners for those quad corners, the image's first row at the top. */
    public static final float[] TEXTURE_COORDS = {
            0.0f, 1.0f, 1.0f, 1.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
    };
}

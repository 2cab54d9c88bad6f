package app.shared.common.resource.gl;

/** Texture corners of the GL quad (bottom-left, bottom-right, top-left, top-right) for each turn of the picture. */
public final class Builder {

    public static final float[] TEX_DEFAULT = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    public static final float[] TEX_ROTATE_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    public static final float[] TEX_ROTATE_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    public static final float[] TEX_ROTATE_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    private Builder() {
    }
}

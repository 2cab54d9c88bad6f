package app.ads.loader;

public final class ResourceIds {
    public static final int face_recognition;
    public static final int keep = 2131755017;

    static {
        face_recognition = 2131755013;
    }
}

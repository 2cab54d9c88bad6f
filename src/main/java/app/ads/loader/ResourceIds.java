/*
 * Holds two resource ids: face_recognition is read from the generated R class when the class
 * loads, and keep is a fixed literal.
 */
package app.ads.loader;

public final class ResourceIds {
    public static final int face_recognition;
    public static final int keep = 2131755017;

    static {
        // the code's 2131755013 (0x7f100005) is in the integer type here: raw is 0x7f0f, pinned by the splash video
        face_recognition = cn.selvorix.R.raw.face_recognition;
    }
}

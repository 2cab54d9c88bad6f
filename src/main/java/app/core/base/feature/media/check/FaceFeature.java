package app.core.base.feature.media.check;

/**
 * Whether settings offers the face-API agreement switch. No feature of this app reads that
 * agreement (the "agree_face_api_key" setting), so the switch is not offered.
 */
public final class FaceFeature {
    private FaceFeature() {
    }

    public static boolean isFaceEnabled() {
        return false;
    }
}

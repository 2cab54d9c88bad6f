package app.camera.core.base.settings;

/** The capture options the camera and the editors share: the HDR mode of the last shot. */
public final class CaptureOptions {
    public enum HdrMode {
        NONE,
        HDR
    }
}

package app.studio.ui.feature.camera.capture;

/** What the camera2 device reported about its focus abilities. */
public final class ProgressRequestBody {
    private ProgressRequestBody() {
    }

    public interface SupportResult {
        boolean isSupported();
    }
}

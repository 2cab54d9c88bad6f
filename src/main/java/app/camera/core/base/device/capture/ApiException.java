package app.camera.core.base.device.capture;

/** The camera could not be opened (in use, or no camera under that id). */
public class ApiException extends Exception {
    public ApiException(Throwable cause) {
        super(cause);
    }
}

package app.editor.lib.net.error;

/** A failed load: its cause's message. */
public final class ApiError {
    public final String message;
    public final Throwable cause;

    public ApiError(Throwable cause) {
        this.cause = cause;
        this.message = cause == null ? null : cause.getMessage();
    }
}

package app.editor.lib.net.error;

/** A failed load: its cause's message. */
public final class ApiError {
    public final String message;
    public final Throwable cause;
    public final int code;

    public ApiError(Throwable cause) {
        this.code = 0;
        this.cause = cause;
        this.message = cause == null ? null : cause.getMessage();
    }

    /** A failed load with its code and message, no exception behind it. */
    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
        this.cause = null;
    }
}

package app.common.core.base.net;

/** A feed request that failed, with the message to show. */
public class ApiException extends RuntimeException {
    public ApiException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
    }

    public String getErrorMsg() {
        return getMessage();
    }
}

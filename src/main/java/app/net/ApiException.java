package app.net;

import java.io.IOException;

/** A request given up on purpose (cancelled), so that it is neither retried nor reported. */
public class ApiException extends IOException {
    public ApiException() {
        super(ApiException.class.getName());
    }
}

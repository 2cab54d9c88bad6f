package app.common.base.util.http;

import java.io.IOException;

/** A request that failed: no server, a connection error or a status other than 2xx. */
public class HttpException extends IOException {
    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}

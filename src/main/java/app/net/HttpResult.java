/*
 * Carries one request's outcome: HttpRequest uses status -2 for HTTP errors and -1 for exceptions,
 * with code holding the HTTP status.
 */
package app.net;

public class HttpResult<T> {
    public int status = 0;
    public T data;
    /**
     * Stays 200 unless a constructor or HttpRequest sets it.
     */
    public int code = 200;
    /** The HTTP status of the answer, as BaseParser records it. */
    public int statusCode;
    public Throwable error;


    public HttpResult(int status) {
        this.status = status;
    }

    public HttpResult(T data) {
        this.data = data;
    }

    public HttpResult(int status, int code) {
        this(status, code, null);
    }

    public HttpResult(int status, int code, Throwable error) {
        this.status = status;
        this.code = code;
        this.error = error;
    }

    @Override
    public String toString() {
        return "";
    }
}

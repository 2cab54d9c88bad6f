package app.net;

/** A requester's answer that could not be read (its error code beside RequestException's). */
public class ResponseException extends Exception {
    public ResponseException(String message) {
        super(message);
    }
}

/*
 * Checked exception that carries only a message, with no cause attached.
 */
package app.net;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}

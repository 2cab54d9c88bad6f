/*
 * A checked exception that carries only a message, passed to Exception.
 */
package app.error;

public class MessageException extends Exception {
    public MessageException(String msg) {
        super(msg);
    }
}

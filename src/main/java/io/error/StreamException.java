/*
 * Checked exception that carries only a message.
 */
package io.error;

public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}

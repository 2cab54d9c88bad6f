/*
 * Checked exception that carries only a message.
 */
package io.error;

public class CodecException extends Exception {
    public CodecException(String message) {
        super(message);
    }
}

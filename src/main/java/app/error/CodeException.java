/*
 * A checked exception carrying a message; the code argument is accepted but not stored.
 */
package app.error;

public class CodeException extends Exception {
    public CodeException(int code, String msg) {
        super(msg);
    }
}

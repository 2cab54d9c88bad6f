package app.error3;

/** An event parameter that breaks the analytics SDK's rules (a key that is too long). */
public class ConfigException extends RuntimeException {
    public ConfigException(String message) {
        super(message);
    }
}

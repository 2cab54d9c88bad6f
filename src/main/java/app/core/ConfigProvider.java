/*
 * Contract for reporting permissions, toggling an enabled flag and supplying a token.
 */
package app.core;

public interface ConfigProvider {
    void report(String permission);

    void setEnabled(boolean enabled);

    String getToken();

    boolean isEnabled();
}

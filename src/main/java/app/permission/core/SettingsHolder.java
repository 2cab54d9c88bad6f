/*
 * Keeps a process-wide timeout in a static field. It is reachable through the static methods and
 * through the ACCESSOR instance, whose methods only forward to them, so both routes share one
 * value.
 */
package app.permission.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsHolder {
    public static int timeout;

    public static final void setEnabled(boolean enable) {
    }

    public static final void setTimeout(int timeout) {
        SettingsHolder.timeout = timeout;
    }

    public static final int getTimeout() {
        return timeout;
    }

    /**
     * The single shared accessor; creating more adds no state, since all of them read and write
     * the same static timeout.
     */
    public static final SettingsAccessor ACCESSOR = new SettingsAccessor(null);

    public static final class SettingsAccessor {
        public SettingsAccessor() {
        }

        public final void setEnabled(boolean bool) {
            SettingsHolder.setEnabled(bool);
        }

        public final void setTimeout(int i) {
            SettingsHolder.setTimeout(i);
        }

        public final int getTimeout() {
            return SettingsHolder.getTimeout();
        }

        /**
         * Only delegates to the no-argument constructor and ignores its argument; ACCESSOR passes
         * null.
         */
        public SettingsAccessor(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

/*
 * Gives a screen an image path lookup and click logging on top of `AppContext`. `DefaultImpls`
 * supplies default arguments: `isSelfLink` defaults to false and `label` to null.
 */
package app.market.score.listener;

import app.common.base.ui.host.AppContext;

public interface LogView extends AppContext {
    String getImagePath(boolean isSelfLink);

    void sendLogClick(String trigger, String label);

    public static final class DefaultImpls {
        public static String getImagePath$default(LogView logView, boolean isSelfLink, int defaultsMask, Object handler) {
            if (handler == null) {
                // When bit 1 is set, the passed flag is ignored: mask 1 with `isSelfLink=true`
                // calls `getImagePath(false)`.
                return logView.getImagePath((defaultsMask & 1) != 0 ? false : isSelfLink);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getImagePath");
        }

        public static void sendLogClick$default(LogView logView, String trigger, String label, int defaultsMask, Object handler) {
            if (handler == null) {
                // Only bit 2 is checked, because `trigger` has no default and is always passed
                // through.
                if ((defaultsMask & 2) != 0) {
                    label = null;
                }
                logView.sendLogClick(trigger, label);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendLogClick");
        }
    }
}

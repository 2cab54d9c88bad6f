package app.ui.base;

import app.stats.events.PermissionReporter;

public final class CallbackHub {
    public static Checker checker;
    public static final Companion Companion = new Companion();

    public static final void setChecker(Checker checker) {
        CallbackHub.checker = checker;
    }

    public static final Checker getChecker() {
        return checker;
    }

    public static final void report(PermissionReporter reporter) {
    }

    public static final class Companion {

        public final void reportWatcher(PermissionReporter watcher) {
            forwardReport(watcher);
        }

        public final void applyChecker(Checker callback) {
            storeChecker(callback);
        }

        public final void storeChecker(Checker checker) {
            CallbackHub.setChecker(checker);
        }

        public final void forwardReport(PermissionReporter reporter) {
            CallbackHub.report(reporter);
        }

        public final Checker getChecker() {
            return CallbackHub.getChecker();
        }

        public Companion() {
            super();
        }
    }
}

package app.analytics.permission;

import app.analytics3.AppUtils;

/** Name of the process this code runs in. */
public final class ProcessNameResolver {

    private ProcessNameResolver() {
    }

    public static String getProcessName() {
        return AppUtils.getProcessName();
    }

    public static String resolve() {
        return getProcessName();
    }

    public static String resolveName() {
        return getProcessName();
    }
}

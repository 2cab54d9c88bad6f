package org.bun.mittmdid.help;

/**
 * Stand-in for the MIIT/MSA device-identifier SDK helper (OAID), which no package registry serves.
 * This device has no identifier provider: the OAID is always unknown (null), as on a device
 * without one.
 */
public final class MiitHelper {

    public static String getOAID() {
        return null;
    }

    private MiitHelper() {
    }
}

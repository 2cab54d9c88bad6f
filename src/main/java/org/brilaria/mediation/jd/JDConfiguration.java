package org.brilaria.mediation.jd;

import androidx.annotation.Nullable;

/**
 * The JD network's settings the app provides (written from its caller, JDInitHelper): the app id the
 * JD SDK starts under. The app hands its implementation in through {@link #sJDConfiguration}; without
 * one there is no app id here and JDInitHelper falls back to the manifest's meta-data.
 */
public abstract class JDConfiguration {
    @Nullable
    public static volatile JDConfiguration sJDConfiguration;

    private static final JDConfiguration NONE = new JDConfiguration() {
        @Override
        public String getAppId() {
            return null;
        }
    };

    public static JDConfiguration getInstance() {
        JDConfiguration configuration = sJDConfiguration;
        return configuration != null ? configuration : NONE;
    }

    /** The app id of the JD SDK, or null when the app sets none. */
    @Nullable
    public abstract String getAppId();
}

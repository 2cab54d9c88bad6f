package com.bytedance.pangle.plugin;

/** Stand-in for the Pangle plugin loader's plugin record, which no registry serves: the version of a loaded SDK plugin. */
public final class Plugin {
    private final int version;

    Plugin(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}

package com.bytedance.pangle.plugin;

/** Stand-in for the Pangle plugin loader, which no registry serves: no SDK plugin is loaded here, so it finds none. */
public final class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public Plugin getPlugin(String packageName) {
        return null;
    }
}

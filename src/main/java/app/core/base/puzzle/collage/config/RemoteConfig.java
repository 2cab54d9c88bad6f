package app.core.base.puzzle.collage.config;

import android.content.Context;

import app.core.AppContextHolder;

/**
 * The collage editor's remote switches, kept in the "remote_config" preferences that the cloud
 * config fills; a switch that was never served reads 0 (off).
 */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** 1 when the background-picture tab is to be shown. */
    public int getBgPicSwitch() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getInt("bg_pic_switch", 0);
    }
}

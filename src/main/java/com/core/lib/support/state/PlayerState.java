package com.core.lib.support.state;

import app.activity.prompt.ActivityTracker;

/** Whether the app is in front: 1 while one of its screens is started, 2 when all are stopped (in the background). */
public final class PlayerState {
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    private PlayerState() {
    }

    public static int getState() {
        return ActivityTracker.startedCount > 0 ? FOREGROUND : BACKGROUND;
    }
}

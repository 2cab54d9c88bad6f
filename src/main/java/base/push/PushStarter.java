package base.push;

import android.app.Application;

import app.download.task2.ChangeReceiver;

/** Starts hearing the state changes that are pushed for the download tasks (ChangeReceiver). */
public class PushStarter {
    public static void start(Application app) {
        ChangeReceiver.register(app);
    }
}

package app.update.builder;

import android.content.Context;

import core.update.config.UpdateOptions;

/**
 * The updater as the update dialogs read it (UpdateChecker.getUpdater()): whether the app's update
 * module is on, so that an update package downloads in the app and the dialog shows its progress.
 */
public class Builder {
    private final UpdateOptions options;
    private final Context context;

    public Builder(UpdateOptions options, Context context) {
        this.options = options;
        this.context = context;
    }

    public boolean isEnabled() {
        return options != null && context != null && options.getConfig().isEnabled(context);
    }
}

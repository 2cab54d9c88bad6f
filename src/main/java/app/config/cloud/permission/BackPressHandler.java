package app.config.cloud.permission;

/** Holds the type of the default listener that {@link app.config.cloud.AppConfig} keeps. */
public final class BackPressHandler {

    private BackPressHandler() {
    }

    public interface Builder {
    }
}

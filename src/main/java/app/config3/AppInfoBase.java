package app.config3;

import java.util.List;

/**
 * What the event uploader is told about the app: its channel, tags, device id, extra data and the
 * addresses that events, stark and simple reports go to (app.update.core.client.update.download.Builder).
 */
public abstract class AppInfoBase {
    public abstract String getChannel();

    public abstract List<String> getTags();

    public abstract String getDeviceId();

    public abstract String getExtra();

    public abstract String getServerUrl();

    public abstract String getStarkUrl();

    public abstract String getSimpleUrl();
}

/*
 * Supplies AppInfoBase with channel, tags and device id, read through AppUtils on each call. It
 * also returns fixed endpoint strings for the events, stark and simple servers, and a null extra
 * value.
 */
package app.update.core.client.update.download;

import java.util.List;

import app.analytics3.AppUtils;
import app.config3.AppInfoBase;

public class Builder extends AppInfoBase {
    @Override
    public String getChannel() {
        return AppUtils.getChannel();
    }

    @Override
    public List<String> getTags() {  return AppUtils.getTags();   }

    @Override
    public String getDeviceId() {
        return AppUtils.getDeviceId();
    }


    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public String getServerUrl() {
        return "https://s.appserver.example/phoenix/events/put/5";
    }

    @Override
    public String getStarkUrl() {
        return "https://sbiz.appserver.example/phoenix/stark/put/5";
    }

    @Override
    public String getSimpleUrl() {
        return "https://sbiz.appserver.example/v1/simple/";
    }
}

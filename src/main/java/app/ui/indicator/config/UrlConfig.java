/*
 * Configuration reader whose typed getters pass the key and default straight to CloudStorageFacade
 * and return its result. The three endpoint getters return fixed address strings.
 */
package app.ui.indicator.config;

import app.cloud.config.CloudStorageFacade;
import app.config4.DefaultConfigReader;

public class UrlConfig extends DefaultConfigReader {

    @Override
    public String getString(String key, String defaultValue) {
        return CloudStorageFacade.getString(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return CloudStorageFacade.getLong(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return CloudStorageFacade.getInt(key, defaultValue);
    }

    @Override
    public String getDdUrl() {
        return "https://config.example/v4/dd/w";
    }

    @Override
    public String getUUrl() {
        return "https://config.example/v4/u/w";
    }

    @Override
    public String getDsUrl() {
        return "https://config.example/v4/ds/w";
    }

}

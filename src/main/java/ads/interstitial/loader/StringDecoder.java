package ads.interstitial.loader;

import app.main.core.nativead.ui.config.PickAdConfig;

/** The interstitial positions' cloud settings: a position's switch (<id>_ENABLE, on unless set) and its show interval. */
public class StringDecoder extends PickAdConfig {
    public static StringDecoder instance;

    public static StringDecoder getInstance() {
        if (instance == null) {
            synchronized (StringDecoder.class) {
                if (instance == null) {
                    instance = new StringDecoder();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled(int position) {
        return getInt(position + "_ENABLE", 1) != 0;
    }

    public long getIntervalMillis(int position) {
        return getRequestInterval(position);
    }
}

/*
 * Exposes boolean switches through one shared instance: six methods each read an integer from
 * CloudStorageFacade and report whether it equals 1, while isRemoteEnabled combines RemoteConfig
 * with the adManager held by ClassifyFactory. The methods share no state and can be called in any
 * order.
 */
package app.card.route.common.ui;

import app.cloud.config.CloudStorageFacade;

import app.config7.RemoteConfig;
import app.link.route.deeplink.StringDecoder;
import app.cache.item.ClassifyFactory;

public final class AdHelperKt {
    public static final AdHelperKt INSTANCE = new AdHelperKt();

    /**
     * Passes 1 as the third argument of getInt; the result is true only for a stored value of
     * exactly 1, so 0, 2 or -1 all give false. The other flag methods repeat this same read and
     * comparison.
     */
    public final boolean isFlagOne() {
        int num = CloudStorageFacade.INSTANCE.getInt(
            StringDecoder.decode(""),
            StringDecoder.decode(""), 1);
        if (num == 1) return true;
        else return false;
    }

    public final boolean isFlagTwo() {
        int num = CloudStorageFacade.INSTANCE.getInt(
            StringDecoder.decode(""),
            StringDecoder.decode(""), 1);
        if (num == 1) return true;
        else return false;
    }

    public final boolean isFlagThree() {
        int num = CloudStorageFacade.INSTANCE.getInt(
            StringDecoder.decode(""),
            StringDecoder.decode(""), 1);
        if (num == 1) return true;
        else return false;
    }

    public final boolean isFlagFour() {
        int num = CloudStorageFacade.INSTANCE.getInt(
            StringDecoder.decode(""),
            StringDecoder.decode(""), 1);
        if (num == 1) return true;
        else return false;
    }

    /**
     * True only when RemoteConfig is enabled, and then either an enabled adManager or a beta
     * RemoteConfig is enough; short-circuit evaluation skips adManager when RemoteConfig is
     * disabled.
     */
    public final boolean isRemoteEnabled() {
        return RemoteConfig.isEnabled()
            && (ClassifyFactory.adManager.isEnabled()
            || RemoteConfig.isBeta());
    }

    public final boolean isFlagFive() {
        int num = CloudStorageFacade.INSTANCE.getInt(
            StringDecoder.decode(""),
            StringDecoder.decode(""), 1);
        if (num == 1) return true;
        else return false;
    }

    public final boolean isFlagSix() {
        int num = CloudStorageFacade.INSTANCE.getInt(
            StringDecoder.decode(""),
            StringDecoder.decode(""), 1);
        if (num == 1) return true;
        else return false;
    }
}

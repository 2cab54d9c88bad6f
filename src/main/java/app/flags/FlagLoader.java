package app.flags;

import java.util.List;

import app.analytics3.AppUtils;
import app.cache.CacheStore;
import app.device.DeviceIdentifier;

import app.link.route.deeplink.StringDecoder;

public class FlagLoader {

    public static List<String> loadFlags() {
        long storedValue = CacheStore.readInt(StringDecoder.decode(""), 0L);

        if (storedValue > 0) {
            return DeviceIdentifier.getDeviceIds(AppUtils.getContext());
        }

        return null;
    }
}

package app.pay.alipay;

import java.util.HashMap;
import java.util.Map;

/** Reads the key=value pairs of a signed Alipay order string (joined by '&', values maybe quoted). */
public final class AppConfig {

    public static Map<String, String> params(String orderInfo) {
        Map<String, String> map = new HashMap<>();
        if (orderInfo == null) {
            return map;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            map.put(pair.substring(0, eq), value);
        }
        return map;
    }
}

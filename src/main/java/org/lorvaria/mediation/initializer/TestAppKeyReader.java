package org.lorvaria.mediation.initializer;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.EnumMap;
import java.util.Map;

import app.link.route.deeplink.StringDecoder;

/**
 * The networks' test app keys for the mediation's test mode: an asset of "NETWORK=key" lines, one a network.
 * A network without a line keeps its configured key.
 */
public final class TestAppKeyReader {
    public enum TestAppKeyOf { BAIDU, GDT, KW, PANGOLIN }

    private TestAppKeyReader() {
    }

    public static Map<TestAppKeyOf, String> read(Context context) {
        Map<TestAppKeyOf, String> keys = new EnumMap<>(TestAppKeyOf.class);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(StringDecoder.decode(""))))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                for (TestAppKeyOf network : TestAppKeyOf.values()) {
                    if (eq > 0 && network.name().equals(line.substring(0, eq).trim())) {
                        keys.put(network, line.substring(eq + 1).trim());
                    }
                }
            }
        } catch (IOException e) {
            // no test keys: every network keeps its own
        }
        return keys;
    }
}

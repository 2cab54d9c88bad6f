/*
 * Reads one integer from a header stored in an app asset and keeps it in a lazily created
 * process-wide instance. getValue creates the instance on first use, and later calls return the
 * cached value whatever context is passed.
 */
package app.config.remote;

import android.content.Context;

import java.nio.ByteBuffer;

import app.analytics.permission.NibbleCodec;
import app.assets.io.AssetLoaderUtils;
import app.schema2.Header;

/**
 * Lazily loaded value read from an asset header.
 */
public class SharedConfig {

    public static final String KEY = NibbleCodec.decode(new byte[]{22, (byte) 198, (byte) 86, (byte) 135, (byte) 245, (byte) 54, (byte) 226, 7, 35});

    public static SharedConfig instance;
    /**
     * Stays 0 when the asset cannot be read.
     */
    public int value = 0;

    public SharedConfig(Context context) {
        // KEY names the asset; if readBuffer returns null, no header is parsed and value stays 0.
        ByteBuffer bb = AssetLoaderUtils.readBuffer(context, KEY);

        if (bb != null) {

            Header header = Header.parse(bb);

            value = header.value();
        }

    }

    /**
     * Only the first call's context is used to read the asset.
     */
    public static SharedConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedConfig.class) {
                if (instance == null) {
                    instance = new SharedConfig(context);
                }
            }
        }

        return instance;
    }

    /**
     * A convenience method for loading value from asset.
     * @param context context to open asset file.
     * @return parsed value.
     */
    public static int getValue(Context context) {
        SharedConfig config = getInstance(context);

        return config.value;
    }
}

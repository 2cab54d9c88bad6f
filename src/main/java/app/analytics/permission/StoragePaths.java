/*
 * Builds the preferences file name as the package name, then a decoded string, then a fixed
 * suffix. RomChecker uses it so saved values are scoped per package.
 */
package app.analytics.permission;

import android.content.Context;

import app.link.route.deeplink.StringDecoder;

public class StoragePaths {

    static {
        // decoded value is discarded
        StringDecoder.decode("");
    }

    /**
     * Both constants are produced once, at class load, by ByteDecoder from byte tables.
     */
    public static final String FILE_NAME = ByteDecoder.decode(new byte[]{(byte) 135, 68, 86, 103, (byte) 150, 54, 86});
    public static final String KEY_NAME = ByteDecoder.decode(new byte[]{70, 86, 103, (byte) 150, 54, 86, (byte) 148, 70, (byte) 19});

    public static String getPrefsFileName(Context ctx) {

        StringBuilder buf = new StringBuilder();
        buf.append(ctx.getPackageName()).append(StringDecoder.decode(""))
                .append(FILE_NAME);

        return buf.toString();
    }
}

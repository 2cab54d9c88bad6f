/*
 * Builds and sends a log record. report fills in a fixed tag, type and category, copies key, style
 * and content into the message, detail and source, and attaches an extra value taken from an
 * optional ValueProvider.
 */
package ads.event.params;

import androidx.annotation.NonNull;

import app.util.bundle.LogRecord;
import app.link.route.deeplink.StringDecoder;

public final class AppConfig {

    // decoded on class load; the results are not kept
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static void report(
            @NonNull String key,
            @NonNull String style,
            @NonNull String content,
            ValueProvider provider) {
        LogRecord record = new LogRecord();
        record.setTag(StringDecoder.decode(""));
        record.setType(StringDecoder.decode(""));
        record.setMessage(key);
        record.setDetail(style);
        record.setSource(content);
        record.setCategory(StringDecoder.decode(""));
        // The provider is queried only when it is non-null; the three-argument overload passes
        // null, so its records carry a null extra.
        record.setExtra((provider == null) ?
                null : provider.get());
        record.build().send();
    }

    public static void report(
            @NonNull String key,
            @NonNull String content,
            @NonNull String source) {
        report(key, content, source, null);
    }
}

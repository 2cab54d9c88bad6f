package sync;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import app.analytics.permission.HashHelper;

/**
 * The tag of a file whose properties come inline in the file list: the MD5 (hex) of its properties,
 * one "key=value" line each, sorted by key. A file is written only when its tag matches.
 */
public final class TagBuilder {
    private TagBuilder() {
    }

    public static String build(Properties properties) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>((Map<String, String>) (Map<?, ?>) properties).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return HashHelper.hash(text.toString());
    }
}

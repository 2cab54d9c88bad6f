/*
 * Loads items from a cached file through CountingInputStream and writes them back, named after the
 * files in the same directory. load reads absolutePath and lets the parser follow and cache a
 * section link. process sorts the directory's file names numerically, renames the items by
 * position, trims the extras and calls save. Failures in process are reported through
 * EventReporter with the url, root and path.
 */
package app.core.list.store.entries;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.analytics5.EventReporter;
import app.link.route.deeplink.StringDecoder;

public class Sender {
    public CountingInputStream parser;
    public AppContext callback;

    public Sender() {
        // parser is created before the thread check, so it exists on any thread, while the handler
        // that forwards message 1 to callback is built only on the main thread.
        this.parser = new CountingInputStream();
        if (!AdManager.isMainThread()) {
            return;
        }
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (Sender.this.callback != null) {
                            Sender.this.callback.onResult((List<Object>) msg.obj);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Pairs by index: item i takes name i, and extra names are ignored. Items past the name count
     * are removed from the end backwards so indexes stay valid; 5 items and 3 names rename items 0
     * to 2, then remove 4 and 3.
     */
    public final void applyNames(List<ScoredItem> items, List<String> names) {
        if (items != null && names != null) {
            int size = Math.min(items.size(), names.size());
            for (int i = 0; i < size; i++) {
                items.get(i).setName(names.get(i));
            }
            if (size < items.size()) {
                for (int i = items.size() - 1; i >= size; i--) {
                    items.remove(i);
                }
            }
        }
    }

    /**
     * Returns null for empty arguments or any read or parse exception, otherwise parseResponse's
     * result, which is itself null when nothing parsed.
     */
    public List<ScoredItem> load(String contentUrl, String absolutePath) {
        if (!TextUtils.isEmpty(contentUrl) &&
                !TextUtils.isEmpty(absolutePath)) {
            if (this.parser != null) {
                try {
                    return parser.parseResponse(contentUrl, AppConfig.read(absolutePath), absolutePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public boolean process(Context context, String absolutePath, List<ScoredItem> items, String root, String url) {
        if (items == null || items.size() <= 0) {
            EventReporter.reportFailure(context, StringDecoder.decode(""), url, root, absolutePath);
            return false;
        }
        // absolutePath is the file that save rewrites, so this lists the names beside it, minus
        // the ones listFileNames filters out.
        List<String> fileNames = AppConfig.listFiles(absolutePath);
        if (fileNames != null && fileNames.size() > 0) {
            // order file names numerically; names that are not numbers count as 0
            Collections.sort(fileNames, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o1 != null && o2 != null) {
                        int r1 = 0;
                        int r2 = 0;
                        try {
                            r1 = Integer.valueOf(o1).intValue();
                        } catch (Exception e) {
                        }
                        try {
                            r2 = Integer.valueOf(o2).intValue();
                        } catch (Exception e) {
                        }
                        // Numeric order puts "9" before "10", unlike string order; a name such as
                        // "x" counts as 0 and sorts before "1", and a null name compares equal to
                        // anything.
                        if (r1 > r2) {
                            return 1;
                        }
                        if (r1 < r2) {
                            return -1;
                        }
                        return 0;
                    }
                    return 0;
                }
            });
            applyNames(items, fileNames);
            // Returns save's result, which is false when the rebuilt text is empty or the old file
            // cannot be read.
            return parser.save(context, absolutePath, items);
        }
        // Reached when the path does not exist or its directory has no listed files.
        EventReporter.reportFailure(context, StringDecoder.decode(""), url, root, absolutePath);
        return false;
    }
}

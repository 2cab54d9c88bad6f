/*
 * Parses text split by a decoded tag into ScoredItem entries, each made of a score line followed
 * by a link resolved against a base address, and writes entries back into a file. parseResponse
 * either parses the data directly or, when it holds a section marker, fetches the linked section
 * with HttpClient, caches it over absolutePath and parses that instead. parseAndDeliver hands the
 * result to a ListCallback. save rebuilds the file from formatItems and maxScore, keeping the old
 * head text before the first tag.
 */
package app.core.list.store.entries;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.analytics5.EventReporter;
import app.link.route.deeplink.StringDecoder;

public class CountingInputStream {
    public CountingInputStream() {
        // On a background thread the constructor returns before any Handler exists, because a
        // no-argument Handler binds to the calling thread's looper.
        if (!AdManager.isMainThread()) {
            return;
        }
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Message 1 carries url, body and callback in a three-element array, in
                        // that order.
                        Object[] args = (Object[]) msg.obj;
                        deliver(CountingInputStream.this, (String) args[0], (String) args[1], (ListCallback) args[2]);
                        break;
                }
            }
        };
    }

    public static void deliver(CountingInputStream stream, String url, String body, ListCallback callback) {
        stream.parseAndDeliver(url, body, callback);
    }

    /**
     * Each item becomes one line of marker, score, marker, name and newline; a null or empty list
     * gives an empty string, which save treats as nothing to write.
     */
    public String formatItems(List<ScoredItem> items) {
        String result = "";
        if (items == null) {
            return result;
        }
        for (int i = 0; i < items.size(); i++) {
            ScoredItem item = items.get(i);
            result = result + StringDecoder.decode("") + item.getScore() + StringDecoder.decode("") + item.getName() + "\n";
        }
        return result;
    }

    /**
     * Items match by name alone through TextUtils.equals, so two null names count as equal and
     * scores are ignored.
     */
    public final boolean containsItem(List<ScoredItem> list, ScoredItem item) {
        if (item == null || list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            ScoredItem other = list.get(i);
            if (TextUtils.equals(other.getName(), item.getName())) {
                return true;
            }
        }
        return false;
    }

    public final void parseAndDeliver(String url, String body, ListCallback callback) {
        List<ScoredItem> parseList = this.parseList(url, body);
        if (callback != null) {
            // A null list and an empty list both lead to onEmpty; without a callback nothing is
            // reported.
            if (parseList != null && parseList.size() > 0) {
                callback.onLoaded(parseList);
            } else {
                callback.onEmpty();
            }
        }
    }

    /**
     * The first line is the score, and the first later line not starting with the decoded marker
     * is the link; for example "2.5", a marker line, then "b/c" gives ScoredItem(resolveUrl(url,
     * "b/c"), 2.5). Fewer than two lines, or only marker lines after the first, gives null.
     */
    public final ScoredItem parseEntry(@NonNull String url, @NonNull String name) {
        String[] items = name.split("\n");
        if (items.length < 2) {
            return null;
        }

        String point;
        String domain = null;
        for (int i = 1; i < items.length; i++) {
            domain = items[i];
            if (!domain.startsWith(StringDecoder.decode(""))) {
                point = items[0].trim();
                return new ScoredItem(ActivityOwner.resolveUrl(url, domain.trim()), toFloat(point));

            }
        }
        return null;
    }

    /**
     * Synchronized so concurrent calls never write absolutePath at once. With the section marker,
     * the fetched section is cached and parsed against the section link, so its relative links
     * resolve there; a failed write is only printed. Empty data or an empty section link gives
     * null.
     */
    public synchronized List<ScoredItem> parseResponse(String url, String data, String absolutePath) {
        List<ScoredItem> parseList = null;
        if (!TextUtils.isEmpty(data)) {
            if (data.contains(StringDecoder.decode(""))) {
                String sectionUrl = extractSection(url, data);
                if (!TextUtils.isEmpty(sectionUrl)) {
                    String content = new HttpClient().get(sectionUrl);
                    try {
                        AppConfig.write(absolutePath, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    parseList = this.parseList(sectionUrl, content);
                }
            } else {
                parseList = this.parseList(url, data);
            }

        }
        return parseList;
    }

    /**
     * Writes nothing and returns false when formatItems gives empty text or the old file is empty
     * or unreadable; read errors are also shown through EventReporter.
     */
    public boolean save(Context context, @NonNull String url, List<ScoredItem> content) {
        String generatedUrl = this.formatItems(content);
        if (!TextUtils.isEmpty(generatedUrl)) {
            boolean res = false;
            String oldContent = null;
            try {
                oldContent = AppConfig.read(url);
            } catch (Exception e) {
                e.printStackTrace();
                EventReporter.showMessage(context, StringDecoder.decode("") + e.toString());
            }
            if (TextUtils.isEmpty(oldContent)) {
                return res;
            }

            final String TAG_SIGN = StringDecoder.decode("");
            int rsIdx = oldContent.indexOf(TAG_SIGN);
            String errorMessage;
            // A tag after index 0 keeps the old head text, with a newline ensured, before the new
            // lines; a missing tag or one at index 0 gets a fresh head built from maxScore.
            if (rsIdx > 0) {
                String main = oldContent.substring(0, rsIdx);
                if (!main.endsWith("\n")) {
                    main = main + "\n";
                }
                main = main + generatedUrl + StringDecoder.decode("");
                try {
                    return AppConfig.write(url, main);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = StringDecoder.decode("") + e.toString();
                }
            } else {
                String main = StringDecoder.decode("")
                        + String.valueOf(this.maxScore(content))
                        + "\n"
                        + generatedUrl
                        + StringDecoder.decode("");
                try {
                    return AppConfig.write(url, main);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = StringDecoder.decode("") + e.toString();
                }
            }
            // Reached only when a write threw, and both branches set errorMessage before falling
            // through.
            EventReporter.showMessage(context, errorMessage);
            return res;
        }
        EventReporter.showMessage(context,
                StringDecoder.decode(""));
        return false;
    }

    public final List<ScoredItem> parseList(String baseUrl, String raw) {
        List<ScoredItem> centers;
        centers = null;
        if (!TextUtils.isEmpty(raw)) {
            final String TAG_SIGN = StringDecoder.decode("");
            // String.split reads the tag as a regular expression; text before the first tag is
            // skipped, so a split like ["head","a","b"] gives at most two entries, keeping the
            // first of any duplicate names. Raw text without the tag gives null, not an empty
            // list.
            String[] sources = raw.split(TAG_SIGN);
            if (sources.length > 1) {
                centers = new ArrayList<>(sources.length - 1);
                for (int i = 1; i < sources.length; i++) {
                    ScoredItem entry = this.parseEntry(baseUrl, sources[i]);
                    if (entry != null && !containsItem(centers, entry)) {
                        centers.add(entry);
                    }
                }
            }
        }
        return centers;
    }

    public final String extractSection(String url, String etp) {
        if (!TextUtils.isEmpty(etp)) {
            // The split token is also a regular expression; the link is the second line of the
            // block after the first token.
            String[] dm = etp.split(StringDecoder.decode(""));
            if (dm.length > 1) {
                return ActivityOwner.resolveUrl(url, dm[1].split("\n")[1].trim());
            }
        }
        return null;
    }

    public float maxScore(List<ScoredItem> list) {
        // Starts at 0, so a null list, an empty list or one with only negative scores gives 0.
        float maxScore = 0.0f;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ScoredItem item = list.get(i);
                if (item.getScore() > maxScore) {
                    maxScore = item.getScore();
                }
            }
        }
        return maxScore;
    }

    public final float toFloat(@NonNull String src) {
        // One trailing marker character is removed before parsing, and text that is not a number
        // scores 0, so "abc" gives 0.0.
        if (src.endsWith(StringDecoder.decode(""))) {
            src = src.substring(0, src.length() - 1);
        }
        try {
            return Float.parseFloat(src);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }
}

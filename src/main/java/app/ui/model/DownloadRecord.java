/*
 * Carries a download's display text, file location, URL, state flags, and the page and tracking
 * fields that travel with it. It is a mutable Serializable record whose public fields callers fill
 * in directly.
 */
package app.ui.model;

import java.io.Serializable;

import app.link.route.deeplink.StringDecoder;

public class DownloadRecord implements Serializable {
    public String title;
    public int style;
    public boolean showDone;
    public String remaining;
    public String doneBytes;
    public String totalText;
    public String remainingText;
    public String doneText;
    public String fileName;
    public String path;
    public String url;
    public boolean completed;
    /**
     * Only status (0) and paused (false) have initializers, so the strings start as null and the
     * other ints as 0.
     */
    public int status = 0;
    public boolean paused = false;
    public String mimeType;
    public String tag;
    // The template detail page's record of the template it hands on: its id, kind, card position, strategy and collection.
    public String id;
    public String type;
    public String position;
    public String strategy;
    public String groupId;
    public String pageId;
    public String channel;
    public String source;
    // The AI result page's record of what it saved: its A/B group, category, item, feature and mode.
    public String abTestValue;
    public String category;
    public String itemName;
    public String featureName;
    public int mode;

    @Override
    public String toString() {
        // Only title, url, the byte and text fields, fileName and completed are printed; the id,
        // tracking and result-page fields are left out, and null strings print as "null".
        return StringDecoder.decode("") + title + '\'' +
                StringDecoder.decode("") + url + '\'' +
                StringDecoder.decode("") + remaining + '\'' +
                StringDecoder.decode("") + doneBytes + '\'' +
                StringDecoder.decode("") + totalText + '\'' +
                StringDecoder.decode("") + remainingText + '\'' +
                StringDecoder.decode("") + doneText + '\'' +
                StringDecoder.decode("") + fileName + '\'' +
                StringDecoder.decode("") + completed +
                '\'' + '}';
    }
}

/*
 * Captures one transfer's total and completed byte counts, derives the bytes left, and keeps
 * locale-formatted size strings for all three as a Serializable snapshot.
 */
package app.ui.model;

import android.content.Context;

import java.io.Serializable;

import app.link.route.deeplink.StringDecoder;
import android.text.format.Formatter;

public class TransferProgress implements Serializable {
    public String name;
    public int id = 0;
    public long total;
    public long remaining;
    public long done;
    public String totalText;
    public String remainingText;
    public String doneText;

    public TransferProgress(Context context, String name, int id, long total, long done) {
        this.name = name;
        this.id = id;
        this.total = total;
        this.done = done;
        // remaining is total - done, so 1000 and 400 give 600; a done above total gives a negative
        // remaining.
        this.remaining = total - done;

        // The texts are formatted once here, so changing the public counts afterwards leaves them
        // out of date.
        this.totalText = Formatter.formatFileSize(context, total);
        this.doneText = Formatter.formatFileSize(context, done);
        this.remainingText = Formatter.formatFileSize(context, remaining);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + id + StringDecoder.decode("") + total +
                StringDecoder.decode("") + remaining + StringDecoder.decode("") + done +
                StringDecoder.decode("") + totalText + '\'' +
                StringDecoder.decode("") + remainingText + '\'' +
                StringDecoder.decode("") + doneText + '\'' +
                StringDecoder.decode("") + name + '\'' +
                '}';
    }
}

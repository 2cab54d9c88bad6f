package app.activity.prompt;

import android.app.PendingIntent;
import android.content.Context;

import app.imageload2.Predicate2;
import app.pkginfo.AppInfo;

/**
 * A way of offering an update to the user (such as a notification): made with the context and
 * the tag it reports under, it takes the updates it accepts and shows them.
 */
public abstract class BasePromptAction {
    public final Context context;
    public final String tag;
    public final long time;

    public BasePromptAction(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        this.time = System.currentTimeMillis();
    }

    /** When this prompt was made (its reports' id). */
    public long getFlags() {
        return time;
    }

    /** The tag its reports and intents carry. */
    public String getRequestCode() {
        return tag;
    }

    public boolean accept(AppInfo info) {
        return info != null;
    }

    public abstract void show(Context context, AppInfo info, PendingIntent intent, Predicate2<Context> isDone);
}

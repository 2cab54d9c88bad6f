/*
 * Decides, from cloud-configured values stored under PREFIX, whether ad-blocking events may be
 * reported and whether a given source tag is blocked. canReport gates both checkAndReport and
 * isUnblocked: it requires isOtherProcess to be true and then defers to ConsentHelper.isGranted.
 * checkAndReport sends an EventBuilder event, subject to the AD_BLOCKING_LOG day-of-month bound,
 * while isUnblocked compares a tag against the stored source name. Callers share one instance
 * obtained through getInstance.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ads.core.stats.EventBuilder;
import app.analytics3.AppUtils;
import app.config.cloud.LegacyCloudConfig;
import app.link.route.deeplink.StringDecoder;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

@SuppressLint("LongLogTag")
public class AdBlockChecker extends LegacyCloudConfig {
    private static final String TAG = StringDecoder.decode("");
    private static final String PREFIX = StringDecoder.decode("");
    public static final String ENABLED_KEY = StringDecoder.decode("");
    public static final String PROCESS_NAME_KEY = StringDecoder.decode("");
    public static final String PROCESS_CHECK_KEY = StringDecoder.decode("");
    public static final String FOOTER = StringDecoder.decode("");
    public static final String processName = StringDecoder.decode("");

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AdBlockChecker instance;

    public AdBlockChecker(Context context) {
        super(context, PREFIX);
    }

    public static AdBlockChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdBlockChecker.class) {
                if (instance == null) {
                    // Stores the application context so the singleton does not keep the caller's
                    // own context, such as an Activity, alive.
                    instance = new AdBlockChecker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns false whenever isOtherProcess is false, without checking consent; otherwise the
     * result is exactly ConsentHelper.isGranted().
     */
    public boolean canReport() {
        boolean result = false;
        if (!isOtherProcess()) {
            logMessage(StringDecoder.decode(""));
        } else {
            result = ConsentHelper.isGranted();
        }
        return result;
    }

    public boolean isEnabled() {
        return getInt(ENABLED_KEY, 0) == 1;
    }

    /**
     * Returns true when the event was accepted for reporting, even if the day-of-month bound
     * stopped the send. Returns false when canReport is false or when the tag equals one of the
     * two excluded constants.
     */
    public boolean checkAndReport(String sourceTag, String eventName) {
        boolean result = false;
        if (canReport()) {
            // An empty or null tag is still reported, along the same path as an ordinary tag.
            if (TextUtils.isEmpty(sourceTag)) {
                logMessage(StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + eventName);
                // The send is skipped when the AD_BLOCKING_LOG scene is out of bounds, but result
                // still becomes true.
                if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
                    EventBuilder builder = new EventBuilder();
                    builder.setFooter(FOOTER);
                    builder.setEventName(eventName);
                    builder.setSourceTag(sourceTag);
                    builder.setName(StringDecoder.decode(""));
                    builder.build().send();
                }
                result = true;
            } else if (!StringDecoder.decode("").equals(sourceTag) && !StringDecoder.decode("").equals(sourceTag)) {
                logMessage(StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + eventName);
                if (!DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
                    EventBuilder builder = new EventBuilder();
                    builder.setFooter(FOOTER);
                    builder.setEventName(eventName);
                    builder.setSourceTag(sourceTag);
                    builder.setName(StringDecoder.decode(""));
                    builder.build().send();
                }
                result = true;
            } else {
                logMessage(StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + eventName);
            }
        } else {
            logMessage(StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + eventName);
        }

        return result;
    }

    public final String getSourceName() {
        return getString(PROCESS_NAME_KEY, "");
    }

    /**
     * Returns false only when every condition holds: reporting is not allowed, the feature is
     * enabled, the tag is non-empty, a source name is stored, and that name contains the tag.
     * Every other case returns true.
     */
    public boolean isUnblocked(String sourceTag) {
        if (canReport()) {
            return true;
        }

        if (!isEnabled()) {
            logMessage(StringDecoder.decode("") + sourceTag);
            return true;
        }

        if (TextUtils.isEmpty(sourceTag)) {
            logMessage(StringDecoder.decode("") + sourceTag);
            return true;
        }

        String originalSourceTag = getSourceName();
        if (TextUtils.isEmpty(originalSourceTag)) {
            logMessage(StringDecoder.decode("") + sourceTag);
            return true;
        }

        // This is a substring match, so a stored name "abc,def" blocks the tag "def" and also the
        // tag "de".
        if (originalSourceTag.contains(sourceTag)) {
            logMessage(StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + originalSourceTag);
            return false;
        }

        return true;
    }

    public final void logMessage(String msg) {
    }

    public boolean isOtherProcess() {
        String activeProcessName = AppUtils.getProcessName();
        // The default is 1, meaning another process, when the running process name differs from
        // processName. A value stored under PROCESS_CHECK_KEY takes precedence over this name
        // comparison.
        int defaultValue = !processName.equals(activeProcessName) ? 1 : 0;
        return getInt(PROCESS_CHECK_KEY, defaultValue) == 1;
    }
}

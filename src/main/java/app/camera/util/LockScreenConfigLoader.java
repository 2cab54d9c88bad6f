/*
 * Holds the lock-screen button, banner and schedule settings as shared static singletons and fills
 * them from two JSON assets. When the class initializes it builds the three holders with default
 * values and then calls load once for the button file and once for the banner file. load opens the
 * asset through CloudStorageFacade, reads it with readStream, parses it into a JSONObject and
 * hands it to parseButtonConfig or parseBannerConfig, which overwrite fields of the existing
 * holders in place. onFileLoaded runs the same load again when a file name ends with one of the
 * two asset names, so readers that keep the holder references see the new values.
 */
package app.camera.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.cloud.config.CloudStorageFacade;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LockScreenConfigLoader {

    public static final LockScreenConfigLoader INSTANCE;
    /**
     * The same instance for the whole process; parseButtonConfig only calls setters on it, so the
     * reference never changes and later reads see every reload.
     */
    public static final LockScreenButton LOCK_SCREEN_BUTTON;
    public static final LockScreenBanner LOCK_SCREEN_BANNER;
    /**
     * Filled by parseBannerConfig from the banner asset, not from the button asset.
     */
    public static final ScheduleConfig SCHEDULE_CONFIG;

    static {
        INSTANCE = new LockScreenConfigLoader();
        LazyKt.lazy(LockScreenDeeplink.INSTANCE);
        // Mask 15 sets all four default bits, so the button starts with enabled true and null
        // icon, title and deeplink.
        LOCK_SCREEN_BUTTON = new LockScreenButton(false, null, null, null, 15, null);
        // Mask 3 gives enabled true and null contents until the banner asset's "part_two" object
        // is parsed.
        LOCK_SCREEN_BANNER = new LockScreenBanner(false, null, 3, null);
        // Mask 7 gives enabled false, delay 10 and null periods, which is what readers see if the
        // "period" array is never parsed.
        SCHEDULE_CONFIG = new ScheduleConfig(false, 0, null, 7, null);
        new Handler(Looper.getMainLooper());
        // Both loads must come after the three holders are assigned, because the parsers call
        // setters on them; earlier, those calls would throw a NullPointerException that load
        // catches and drops, so no config would be applied.
        INSTANCE.load(false);
        INSTANCE.load(true);
    }

    /**
     * Mutable holder for the single lock-screen button; equals and hashCode cover all four fields,
     * so a hash taken before a reload no longer matches afterwards.
     */
    public static final class LockScreenButton {

        public boolean enabled;
        public String icon;
        public String title;
        public String deeplink;

        public LockScreenButton() {
            this(false, null, null, null, 15, null);
        }

        public LockScreenButton(boolean enabled, String icon, String title, String deeplink) {
            this.enabled = enabled;
            this.icon = icon;
            this.title = title;
            this.deeplink = deeplink;
        }

        /**
         * Each set bit in defaultsMask replaces one argument with its default: bit 1 gives enabled
         * true, bits 2, 4 and 8 give null icon, title and deeplink.
         */
        public /* synthetic */ LockScreenButton(boolean enabled, String icon, String title, String deeplink, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            this((defaultsMask & 1) != 0 ? true : enabled, (defaultsMask & 2) != 0 ? null : icon, (defaultsMask & 4) != 0 ? null : title, (defaultsMask & 8) != 0 ? null : deeplink);
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final void setIcon(String icon) {
            this.icon = icon;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        @Override
        public String toString() {
            return "enable = " + this.enabled + " -- icon = " + this.icon + " -- title = " + this.title + " -- deeplink = " + this.deeplink;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LockScreenButton)) {
                return false;
            }
            LockScreenButton lockScreenButton = (LockScreenButton) obj;
            if (this.enabled != lockScreenButton.enabled) {
                return false;
            }
            if (!Intrinsics.areEqual(this.icon, lockScreenButton.icon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, lockScreenButton.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deeplink, lockScreenButton.deeplink)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For example, enabled true with all strings null gives 31, then 961, then 29791 as
            // the result.
            int hash = (this.enabled ? 1 : 0) * 31;
            String icon = this.icon;
            hash = (hash + (icon == null ? 0 : icon.hashCode())) * 31;
            String title = this.title;
            hash = (hash + (title == null ? 0 : title.hashCode())) * 31;
            String deeplink = this.deeplink;
            return hash + (deeplink != null ? deeplink.hashCode() : 0);
        }
    }

    /**
     * Mutable holder for the banner; contents is replaced as a whole list by parseButtonConfig
     * rather than edited item by item.
     */
    public static final class LockScreenBanner {

        public boolean enabled;
        public List<BannerItem> contents;

        public LockScreenBanner() {
            this(false, null, 3, null);
        }

        public LockScreenBanner(boolean enabled, List<BannerItem> contents) {
            this.enabled = enabled;
            this.contents = contents;
        }

        /**
         * Bit 1 gives enabled true and bit 2 gives null contents, so mask 3 applies both defaults.
         */
        public /* synthetic */ LockScreenBanner(boolean enabled, List contents, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            this((defaultsMask & 1) != 0 ? true : enabled, (defaultsMask & 2) != 0 ? null : contents);
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final void setContents(List<BannerItem> contents) {
            this.contents = contents;
        }

        @Override
        public String toString() {
            return "enable = " + this.enabled + " -- contents = " + this.contents;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LockScreenBanner)) {
                return false;
            }
            LockScreenBanner lockScreenBanner = (LockScreenBanner) obj;
            if (this.enabled != lockScreenBanner.enabled) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contents, lockScreenBanner.contents)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = (this.enabled ? 1 : 0) * 31;
            List<BannerItem> contents = this.contents;
            return hash + (contents == null ? 0 : contents.hashCode());
        }
    }

    /**
     * Mutable holder for the schedule read from the banner asset: an on/off flag, a delay and the
     * list of time periods.
     */
    public static final class ScheduleConfig {

        public boolean enabled;
        public int delay;
        public List<Period> periods;

        public ScheduleConfig() {
            this(false, 0, null, 7, null);
        }

        public ScheduleConfig(boolean enabled, int delay, List<Period> periods) {
            this.enabled = enabled;
            this.delay = delay;
            this.periods = periods;
        }

        public /* synthetic */ ScheduleConfig(boolean enabled, int delay, List periods, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 gives enabled false, bit 2 gives delay 10 and bit 4 gives null periods;
            // parseBannerConfig also defaults delay to 10 when the key is missing.
            this((defaultsMask & 1) != 0 ? false : enabled, (defaultsMask & 2) != 0 ? 10 : delay, (defaultsMask & 4) != 0 ? null : periods);
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final void setPeriods(List<Period> periods) {
            this.periods = periods;
        }

        public final void setDelay(int delay) {
            this.delay = delay;
        }

        @Override
        public String toString() {
            return "enable = " + this.enabled + " --  delay = " + this.delay + " --  periods = " + this.periods;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ScheduleConfig)) {
                return false;
            }
            ScheduleConfig scheduleConfig = (ScheduleConfig) obj;
            if (this.enabled != scheduleConfig.enabled) {
                return false;
            }
            if (this.delay != scheduleConfig.delay) {
                return false;
            }
            if (!Intrinsics.areEqual(this.periods, scheduleConfig.periods)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int enabledHash = this.enabled ? 1 : 0;
            int delayHash = Integer.hashCode(this.delay);
            List<Period> periods = this.periods;
            // For example, enabled false, delay 10 and null periods gives (0 * 31 + 10) * 31 + 0 =
            // 310.
            return ((enabledHash * 31) + delayHash) * 31 + (periods == null ? 0 : periods.hashCode());
        }
    }

    /**
     * One banner entry; title is final and has no setter, so a changed title needs a new
     * BannerItem, which is how parseButtonConfig builds every entry.
     */
    public static final class BannerItem {

        public String icon;
        public final String title;
        public String deeplink;

        public BannerItem() {
            this(null, null, null, 7, null);
        }

        public BannerItem(String icon, String title, String deeplink) {
            this.icon = icon;
            this.title = title;
            this.deeplink = deeplink;
        }

        /**
         * Bits 1, 2 and 4 make icon, title and deeplink null, so mask 7 yields an item with all
         * three fields null.
         */
        public /* synthetic */ BannerItem(String icon, String title, String deeplink, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            this((defaultsMask & 1) != 0 ? null : icon, (defaultsMask & 2) != 0 ? null : title, (defaultsMask & 4) != 0 ? null : deeplink);
        }

        @Override
        public String toString() {
            return "icon = " + this.icon + ", title = " + this.title + " , deeplink = " + this.deeplink;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BannerItem)) {
                return false;
            }
            BannerItem bannerItem = (BannerItem) obj;
            if (!Intrinsics.areEqual(this.icon, bannerItem.icon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, bannerItem.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deeplink, bannerItem.deeplink)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String icon = this.icon;
            int hash = (icon == null ? 0 : icon.hashCode()) * 31;
            String title = this.title;
            hash = (hash + (title == null ? 0 : title.hashCode())) * 31;
            String deeplink = this.deeplink;
            return hash + (deeplink != null ? deeplink.hashCode() : 0);
        }
    }

    /**
     * One schedule window with start, end, a maximum count, an interval and a list of ids, all
     * mutable public fields.
     */
    public static final class Period {

        public int start;
        public int end;
        public int maxCount;
        public int intervalMinutes;
        public List<Integer> ids;

        public Period() {
            this(0, 0, 0, 0, null, 31, null);
        }

        public Period(int start, int end, int maxCount, int intervalMinutes, List<Integer> ids) {
            this.start = start;
            this.end = end;
            this.maxCount = maxCount;
            this.intervalMinutes = intervalMinutes;
            this.ids = ids;
        }

        public /* synthetic */ Period(int start, int end, int maxCount, int intervalMinutes, List ids, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits 1 and 2 give start and end 0, bits 4 and 8 give maxCount 3 and intervalMinutes
            // 3, and bit 16 gives null ids.
            this((defaultsMask & 1) != 0 ? 0 : start, (defaultsMask & 2) != 0 ? 0 : end, (defaultsMask & 4) != 0 ? 3 : maxCount, (defaultsMask & 8) != 0 ? 3 : intervalMinutes, (defaultsMask & 16) != 0 ? null : ids);
        }

        @Override
        public String toString() {
            return "start = " + this.start + " , end = " + this.end + " , maxCount = " + this.maxCount + " , intervalMinutes = " + this.intervalMinutes + " , ids = " + this.ids;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Period)) {
                return false;
            }
            Period period = (Period) obj;
            if (this.start != period.start) {
                return false;
            }
            if (this.end != period.end) {
                return false;
            }
            if (this.maxCount != period.maxCount) {
                return false;
            }
            if (this.intervalMinutes != period.intervalMinutes) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ids, period.ids)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = (((((Integer.hashCode(this.start) * 31) + Integer.hashCode(this.end)) * 31) + Integer.hashCode(this.maxCount)) * 31) + Integer.hashCode(this.intervalMinutes);
            List<Integer> ids = this.ids;
            return (hash * 31) + (ids == null ? 0 : ids.hashCode());

        }
    }

    /**
     * Builds a fresh list of Period objects from the "period" array and then copies enable, delay
     * and that list into SCHEDULE_CONFIG; a null config changes nothing.
     */
    public final void parseBannerConfig(JSONObject config) {
        if (config != null) {
            ScheduleConfig scheduleConfig = SCHEDULE_CONFIG;
            boolean enabled = true;
            // Only the exact value 1 turns the schedule on; a missing key reads as 0, and any
            // other number such as 2 leaves it off.
            if (config.optInt("enable", 0) != 1) {
                enabled = false;
            }
            int delay = config.optInt("delay", 10);
            JSONArray periodArray = config.optJSONArray("period");
            ArrayList periods = new ArrayList();
            // Without a "period" array none of the three setters runs, so enable and delay read
            // from this object are also discarded and the previous schedule stays.
            if (periodArray != null) {
                int length = periodArray.length();
                if (length > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        JSONObject periodObject = periodArray.optJSONObject(i);
                        int start = periodObject.optInt("start");
                        int end = periodObject.optInt("end");
                        // Missing "start", "end" and "interval" read as 0 through optInt, while a
                        // missing "max_count" becomes 3.
                        int maxCount = periodObject.optInt("max_count", 3);
                        int interval = periodObject.optInt("interval");
                        JSONArray idArray = periodObject.optJSONArray("ids");
                        ArrayList ids = new ArrayList();
                        if (idArray != null) {
                            int idCount = idArray.length();
                            if (idCount > 0) {
                                int j = 0;
                                do {
                                    int nextId = j + 1;
                                    // Each entry of "ids" is read as an object and only its "id"
                                    // number is kept; a missing "id" is stored as 0.
                                    ids.add(Integer.valueOf(idArray.optJSONObject(j).optInt("id", 0)));
                                    j = nextId;
                                } while (j < idCount);
                            }
                        }
                        periods.add(new Period(start, end, maxCount, interval, ids));
                        i = next;
                    } while (i < length);
                }
                // The setters run only after both loops finish, so an exception while reading an
                // entry leaves the old schedule whole instead of partly updated.
                scheduleConfig.setEnabled(enabled);
                scheduleConfig.setDelay(delay);
                scheduleConfig.setPeriods(periods);
            }
        }
    }

    /**
     * Reads the "part_one" object into LOCK_SCREEN_BUTTON and the "part_two" object into
     * LOCK_SCREEN_BANNER; each part is applied only when present, so one can change without the
     * other.
     */
    public final void parseButtonConfig(JSONObject config) {
        String title;
        if (config != null) {
            JSONObject partOne = config.optJSONObject("part_one");
            JSONObject partTwo = config.optJSONObject("part_two");
            if (partOne != null) {
                LockScreenButton lockScreenButton = LOCK_SCREEN_BUTTON;
                // Unlike the schedule flag, any non-zero value enables the button, and a missing
                // "enable" counts as 1, so it stays on.
                boolean enabled = partOne.optInt("enable", 1) != 0;
                // optString returns an empty string rather than null for a missing key, so icon,
                // title and deeplink are never null after this parse.
                String icon = partOne.optString("icon");
                String partOneTitle = partOne.optString("title");
                String partOneDeeplink = partOne.optString("deeplink");
                // The button title is cut to at most five characters.
                if (partOneTitle.length() > 5) {
                    Intrinsics.checkNotNullExpressionValue(partOneTitle, "partOneTitle");
                    // For example, a title of "Camera" becomes "Camer"; the cut counts UTF-16
                    // chars, so it can split a surrogate pair.
                    title = partOneTitle.substring(0, 5);
                    Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String…ing(startIndex, endIndex)");
                } else {
                    title = partOneTitle;
                }
                lockScreenButton.setEnabled(enabled);
                lockScreenButton.setIcon(icon);
                lockScreenButton.setTitle(title);
                lockScreenButton.setDeeplink(partOneDeeplink);
            }
            // The button setters have already run at this point, so a failure while reading the
            // banner entries leaves a new button next to the old banner.
            if (partTwo != null) {
                LockScreenBanner lockScreenBanner = LOCK_SCREEN_BANNER;
                boolean bannerEnabled = partTwo.optInt("enable", 1) != 0;
                JSONArray contentArray = partTwo.optJSONArray("content");
                ArrayList contents = new ArrayList();
                // When "content" is missing the list stays empty and still replaces the old
                // contents, unlike the schedule parse, which keeps old data.
                if (contentArray != null) {
                    int length = contentArray.length();
                    if (length > 0) {
                        int i = 0;
                        do {
                            int next = i + 1;
                            JSONObject item = contentArray.optJSONObject(i);
                            contents.add(new BannerItem(item.optString("icon"), item.optString("title"), item.optString("deeplink")));
                            i = next;
                        } while (i < length);
                    }
                }
                lockScreenBanner.setEnabled(bannerEnabled);
                lockScreenBanner.setContents(contents);
            }
        }
    }

    /**
     * Reloads the button or banner config when the given name ends with the matching asset name;
     * the match is case-sensitive and a null name throws before any check.
     */
    public final void onFileLoaded(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        if (!TextUtils.isEmpty(fileName) && StringsKt.endsWith(fileName, "lock_screen_button.json", false)) {
            load(false);
        }
        if (!TextUtils.isEmpty(fileName) && StringsKt.endsWith(fileName, "lock_screen_banner.json", false)) {
            load(true);
        }
    }

    /**
     * Joins every line with its line terminator removed and never returns null; it reads with the
     * platform default charset and leaves closing the stream to the caller.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Reads one asset and applies it: true selects the banner and schedule file, false the button
     * file. Every failure is swallowed after the stream is closed, so the holders keep their
     * previous or defaulted values.
     */
    public final void load(boolean banner) {
        CameraApp.Companion.initialize();
        InputStream inputStream = null;
        try {
            try {
                if (banner) {
                    inputStream = CloudStorageFacade.INSTANCE.openAsset("lock_screen_banner.json");
                } else {
                    inputStream = CloudStorageFacade.INSTANCE.openAsset("lock_screen_button.json");
                }
                // A null stream means the asset could not be opened, and the method returns
                // without touching any holder.
                if (inputStream == null) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                            return;
                        } catch (IOException ignored) {
                            return;
                        }
                    }
                    return;
                }
                String json = readStream(inputStream);
                if (json == null) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                            return;
                        } catch (IOException ignored) {
                            return;
                        }
                    }
                    return;
                }
                // Invalid JSON throws here, before any parser runs, so a malformed file changes
                // nothing.
                JSONObject config = new JSONObject(json);
                if (banner) {
                    parseBannerConfig(config);
                } else {
                    parseButtonConfig(config);
                }
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            } catch (Exception e) {
                // Parse and read failures end here and are not reported; the stream is closed, and
                // whatever the parser had already set stays in place.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();

                } catch (IOException ignored) {
                }
            }
            // Only Throwables that are not Exceptions, such as Errors, reach this block, and they
            // are rethrown after the stream is closed.
            throw th;
        }
    }
}

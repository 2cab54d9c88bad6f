/*
 * Decides whether to post a notification, and which kind, from a global rule and a list of
 * secondary rules, then posts it as a system notification on the main thread. dispatch walks the
 * rules. canNotify checks the weekday or days-since-first-init schedule, checkPeriods finds a time
 * window open now, and tryNotify picks the text path (mode 1) or the new-pictures path. Each path
 * takes its content from buildNotify and posts it. All state lives in the shared preferences file
 * sp_name_new_photo: the current day, the daily message count, the rotating notify index, the last
 * shown window and two timestamps. Calling checkNewDay is what clears the daily values, so it
 * belongs before dispatch each day.
 */
package app.photo.notify.schedule;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.analytics3.AppUtils;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import app.photo.notify.GlobalRule;
import app.photo.notify.CountingInputStream;
import app.photo.notify.SecondaryRule;
import app.camera.util.TimestampedFile;
import app.gallery.ui.menu.LaunchTarget;
import app.notify.schedule.AdManager;
import app.notify.schedule.TypeTwoRule;
import app.camera.util.NotificationHelper;
import app.gallery.ui.picker.select.Picture;
import app.gallery.picker.MediaQueryUtils;
import app.main.core.nativead.ui.config.CalendarUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Subclasses supply the AdManager methods and may override getSourceType, notifyInPeriod and
 * notifyFromStorage; the final methods hold the shared scheduling logic.
 */
public abstract class AdEventCallback<T> implements AdManager<T> {
    /**
     * Read only through getSourceType, so a subclass changes its source by overriding that method;
     * -1 matches none of the values 1, 2 and 3 checked below.
     */
    public final int sourceType = -1;
    /**
     * Bound to the main looper, so every show method posted through it builds the notification on
     * the main thread, whatever thread ran the rule checks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns true only on the first call after the stored day differs from today; that call also
     * stores today and clears the daily values, so later calls the same day return false.
     */
    public final boolean checkNewDay() {
        String lastDay = CommonSharedPrefs.getString("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_notify_day", "");
        boolean changed = !Intrinsics.areEqual(lastDay, getToday());
        if (changed) {
            saveNotifyDay();
            resetPrefs();
        }
        return changed;
    }

    public final String getToday() {
        try {
            Date currentTime = new Date();
            // Uses the device's local date, so the value changes at local midnight and compares as
            // plain text.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(currentTime);
        } catch (Exception e) {
            return "";
        }
    }

    public final void saveNotifyDay() {
        String today = getToday();
        if (today.length() == 0) {
            return;
        }
        CommonSharedPrefs.putString("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_notify_day", today);
    }

    /**
     * Clears the per-day state: message count, rotation index into the global notify list, the
     * last shown period and the network timestamp, which makes the next checkNetworkInterval
     * return true.
     */
    public final void resetPrefs() {
        CommonSharedPrefs.putInt("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_message_count", 0);
        CommonSharedPrefs.putInt("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_notify_index", 0);
        CommonSharedPrefs.putString("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_operate_show", "");
        CommonSharedPrefs.putLong("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_network_last_time", 0L);
    }

    public final void scheduleRefresh(Handler h, GlobalRule global) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");

        // A delay of zero or less falls back to 30 minutes, giving 30 * 60 * 1000L = 1,800,000 ms;
        // the last factor is long, so the final product is computed in long.
        int intervalMinutes = global.getDelayMinutes() > 0 ? 
                global.getDelayMinutes() : 30;
        Message refreshMsg = h.obtainMessage();
        // Code 1002 carries a new TypeTwoRule as its obj; the receiving handler reads what and
        // obj.
        refreshMsg.what = 1002;
        refreshMsg.obj = new TypeTwoRule();
        h.sendMessageDelayed(refreshMsg, intervalMinutes * 60 * 1000L);
    }

    public final void sendRefreshMessage(Handler h) {
        Intrinsics.checkNotNullParameter(h, "h");

        Message refreshMsg = h.obtainMessage();
        // Code 1007 is sent at once, with no payload.
        refreshMsg.what = 1007;
        h.sendMessage(refreshMsg);
    }

    public final void dispatch(int type, Handler h, GlobalRule global, List<SecondaryRule> rule) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");

        // Rules are tried in list order and the loop stops at the first rule that passes canNotify
        // and then actually posts in checkPeriods, so one call posts at most one notification.
        // Each rule's own type is passed as the mode.
        for (SecondaryRule r : rule) {
            if (canNotify(global, r) && checkPeriods(type, r.getType(), h, global, r)) {
                break;
            }
        }
        rule.isEmpty();
    }

    public final boolean canNotify(GlobalRule global, SecondaryRule r) {
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(r, "r");

        // Three cases by the rule's day list: null passes with no check, empty defers to the
        // global schedule in isWithinPeriod, non-empty requires today's weekday to be listed.
        if (Intrinsics.areEqual(r.getDay() == null ? null : (r.getDay().isEmpty()), true) 
                && !isWithinPeriod(global)) {
            return false;
        }
        return !Intrinsics.areEqual(r.getDay() == null ? null : (!r.getDay().isEmpty()), true) 
                || matchesWeekDay(r);
    }

    public final boolean matchesWeekDay(SecondaryRule r) {
        Intrinsics.checkNotNullParameter(r, "r");
        if (Intrinsics.areEqual(r.getDay() == null ? null : (r.getDay().isEmpty()), true)) {
            return false;
        }
        // Field 7 is Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, so the list must
        // hold those numbers; for example, [2, 3] matches Monday and Tuesday.
        int dayOfWeek = Calendar.getInstance().get(7);
        return Intrinsics.areEqual(r.getDay() != null ? r.getDay().contains(dayOfWeek) : null, true);
    }

    public final boolean isWithinPeriod(GlobalRule global) {
        Intrinsics.checkNotNullParameter(global, "global");
        // Called before the empty check, so the first-init time gets recorded on the first call
        // either way.
        int dayCount = getDaysSinceFirstInit();
        if (Intrinsics.areEqual(global.getDays() == null ? null : (global.getDays().isEmpty()), true)) {
            return false;
        }
        int maxDay = 0;
        if (global.getDays() != null) {
            Integer tmp = CollectionsKt.maxOrNull(global.getDays());
            if (tmp != null) {
                maxDay = tmp;
            }
        }
        // Before the largest listed day, only listed days pass; from that day on, every day
        // passes. With days [0, 2, 5]: day 1 fails, day 2 passes and day 6 passes. A null list
        // leaves maxDay at 0 and skips this check.
        if (maxDay > dayCount) {
            if (!Intrinsics.areEqual(global.getDays() != null ? global.getDays().contains(dayCount) : null, true)) {
                return false;
            }
        }
        // Every path that reaches here still requires global mode 1.
        return global.getMode() == 1;
    }

    /**
     * The first call stores the current time as the first-init time, so the count starts from that
     * moment; the day difference itself comes from CalendarUtils.daysBetween.
     */
    public final int getDaysSinceFirstInit() {
        long firstInit = CommonSharedPrefs.getLong("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_first_init", 0L);
        if (firstInit == 0L) {
            firstInit = System.currentTimeMillis();
            CommonSharedPrefs.putLong("sp_name_new_photo", AppUtils.getContext(),
                    "sp_key_new_photo_first_init", firstInit);
        }
        return CalendarUtils.daysBetween(System.currentTimeMillis(), firstInit);
    }

    public boolean notifyInPeriod(int type, Handler h, GlobalRule global, SecondaryRule rule, 
                                  List<String> period) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");
        Intrinsics.checkNotNullParameter(period, "period");

        // Source type 1 never gets text notifications.
        if (getSourceType() == 1) {
            return false;
        }

        // The trigger must list the source type and the network list must list type; a null list
        // rejects the rule.
        if (!Intrinsics.areEqual(rule.getTrigger() != null ? rule.getTrigger().contains(getSourceType()) : null, true)) {
            return false;
        }
        if (!Intrinsics.areEqual(rule.getNetwork() != null ? rule.getNetwork().contains(type) : null, true)) {
            return false;
        }

        // Remember the shown period so it is not used again the same day
        String saveData = period.get(0) + "-" + period.get(1);
        // The key holds one period only and is overwritten each time. It is written before
        // buildNotify, so a rule with no notify content still marks the window as used.
        CommonSharedPrefs.putString("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_operate_show", saveData);

        CountingInputStream notifyConfig = buildNotify(global, rule);
        if (notifyConfig == null) {
            return false;
        }
        postNotifyText(notifyConfig, rule.getLink(), rule.getPic());
        return true;
    }

    /**
     * Overridable accessor; the base class returns -1.
     */
    public int getSourceType() {
        return sourceType;
    }

    public final boolean tryNotify(int type, int mode, Handler handler, GlobalRule bidResult, SecondaryRule rule, 
                                   List<String> period) {
        // Mode 1 takes the operate text path with the matched period; any other mode takes the
        // new-pictures path, which ignores the period.
        if (mode == 1) {
            return notifyInPeriod(type, handler, bidResult, rule, period);
        }
        return notifyFromStorage(type, handler, bidResult, rule);
    }

    public final boolean checkPeriods(int type, int mode, Handler handler, GlobalRule bidResult, SecondaryRule rule) {
        List<List<String>> periodList = rule.getPeriod();
        if (periodList == null) return false;
        if (periodList.isEmpty()) return false;

        for (List<String> period : periodList) {
            // Entries with fewer than two times are skipped, and entries after the second are
            // ignored.
            if (period.size() < 2) continue;
            
            Pair<Integer, Integer> start = parseTime(period.get(0));
            Pair<Integer, Integer> end = parseTime(period.get(1));

            // Only hours are compared. 22:00-06:00 is skipped as crossing midnight, while
            // 10:30-10:00 passes this check but its window below is empty.
            if (end.getFirst() < start.getFirst()) {
                continue;
            }

            if (mode == 1) {
                String times = CommonSharedPrefs.getString("sp_name_new_photo", AppUtils.getContext(),
                        "sp_key_new_photo_operate_show", "");
                Intrinsics.checkNotNullExpressionValue(times, "times");
                // For text rules, a window already shown is skipped. This is a substring match
                // against the single stored period, so only the most recently shown window is
                // remembered until resetPrefs clears it.
                if (StringsKt.contains(times, period.get(0) + "-" + period.get(1), false)) {
                    continue;
                }
            }

            long startMillis = CalendarUtils.timeOf(start.getFirst(), start.getSecond(), 0);
            long endMillis = CalendarUtils.timeOf(end.getFirst(), end.getSecond(), 0);
            long currentTime = System.currentTimeMillis();
            // The window runs from one millisecond after start up to, but not including, end. For
            // example, 09:00-10:00 matches 09:00:00.001 through 09:59:59.999.
            boolean shouldNotify = startMillis + 1L <= currentTime && currentTime < endMillis;

            if (shouldNotify) {
                // The first open window decides: its tryNotify result is returned, and later
                // periods are not tried even if that result is false.
                return tryNotify(type, mode, handler, bidResult, rule, period);
            }
        }
        return false;
    }

    // Parses "HH:mm"; hours above 24 become 24:00, minutes above 59 become 0
    public final Pair<Integer, Integer> parseTime(String timeStr) {
        String trimmed = timeStr != null ? StringsKt.trim((CharSequence) timeStr).toString() : null;
        List<String> split = trimmed != null ? StringsKt.split(trimmed, new String[]{":"}, false, 0) : null;

        // Missing or non-numeric parts stay -999, and low values are never raised: "7" gives (7,
        // -999), "25:30" gives (24, 0), "9:75" gives (9, 0) and "24:30" stays (24, 30).
        int hour = parseIntSafe(split != null ? CollectionsKt.getOrNull(split, 0) : null);
        int minute = parseIntSafe(split != null ? CollectionsKt.getOrNull(split, 1) : null);

        if (hour > 24) {
            return new Pair<Integer, Integer>(24, 0);
        }
        if (minute > 59) {
            minute = 0;
        }
        return new Pair<Integer, Integer>(hour, minute);
    }

    /**
     * Returns -999 for null or for any text Integer.parseInt rejects, such as the " 30" part of "9
     * : 30", because only the whole string is trimmed.
     */
    public final int parseIntSafe(String s) {
        if (s == null) return -999;
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -999;
        }
    }

    public boolean notifyFromStorage(int type, Handler h, GlobalRule global, SecondaryRule rule) {
        Intrinsics.checkNotNullParameter(h, "h");
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");

        // Without read-storage permission it returns before querying media.
        if (ContextCompat.checkSelfPermission(AppUtils.getContext(), 
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // Queried before the network and trigger checks, so on a first call the one-minute
        // look-back start is stored even if the rule is then rejected.
        List<Picture> newScreens = loadRecentPictures();
        if (newScreens.isEmpty()) {
            return false;
        }

        if (!Intrinsics.areEqual(rule.getNetwork() != null ? rule.getNetwork().contains(type) : null, true)) {
            return false;
        }
        
        Intrinsics.areEqual(rule.getTrigger() == null ? null : rule.getTrigger().isEmpty(), true);

        // Source type 3 skips the trigger match; any other source must be listed in the trigger.
        if (getSourceType() != 3) {
            if (!Intrinsics.areEqual(rule.getTrigger() != null ? rule.getTrigger().contains(getSourceType()) : null, true)) {
                return false;
            }
        }

        // Source 4 (or own type 1) posts all new pictures; source 5 (or own type 2) posts a single one
        if (!Intrinsics.areEqual(rule.getTrigger() != null ? rule.getTrigger().contains(4) : null, true)
                && getSourceType() != 1) {
            if (!Intrinsics.areEqual(rule.getTrigger() != null ? rule.getTrigger().contains(5) : null, true)
                    && getSourceType() != 2) {
                return false;
            }

            Picture picture = null;
            // Uses the first picture that TimestampedFile.isValid accepts, so the query's order
            // decides which one.
            for (Picture item : newScreens) {
                if (TimestampedFile.isValid(item)) {
                    picture = item;
                    break;
                }
            }
            
            if (picture == null) return false;

            CountingInputStream notify = buildNotify(global, rule);
            
            if (notify == null) return false;

            postPicture(notify, picture);
            return true;
        }

        // Reached when the trigger holds 4 or the source type is 1; all new pictures go into one
        // notification.
        CountingInputStream notify = buildNotify(global, rule);
        
        if (notify == null) return false;

        postPictures(notify, newScreens);
        return true;
    }

    public final void postNotifyText(CountingInputStream notifyConfig, String link, String pic) {
        Intrinsics.checkNotNullParameter(notifyConfig, "notify");

        // Updates the last time in seconds and the daily count on the calling thread, then builds
        // the notification on the main thread. Moving the last time also moves the start of the
        // new-pictures window, so pictures added before a text notification are not reported
        // later.
        setLastTime(System.currentTimeMillis() / 1000);
        incrementMessageCount();
        handler.post(() -> showNotifyText(link, pic, notifyConfig));
    }

    public final void incrementMessageCount() {
        // Reads through getTime, then writes the count plus one; resetPrefs sets it back to 0 when
        // the day changes.
        int count = getTime();
        CommonSharedPrefs.putInt("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_message_count", count + 1);
    }

    /**
     * Returns the day's message count, or 0 if it was never written.
     */
    public final int getTime() {
        return CommonSharedPrefs.getInt("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_message_count", 0);
    }

    public final void postPicture(CountingInputStream notifyConfig, Picture picture) {
        // Same bookkeeping as postNotifyText, with the count updated first, before posting a
        // single picture.
        incrementMessageCount();
        setLastTime(System.currentTimeMillis() / 1000);
        handler.post(() -> showNotifyPicture(picture, notifyConfig));
    }

    public final void postPictures(CountingInputStream notifyConfig, List<? extends Picture> pictureList) {
        incrementMessageCount();
        setLastTime(System.currentTimeMillis() / 1000);
        handler.post(() -> showNotify(pictureList, notifyConfig));
    }

    // An operate rule's text: the main screen's "operate" tag opens its link
    public static final void showNotifyText(String link, String pic, CountingInputStream notifyConfig) {
        Intrinsics.checkNotNullParameter(notifyConfig, "$notify");

        Context context = AppUtils.getContext();
        Intent intent = new Intent(context, LaunchTarget.INSTANCE.getActivityClass());
        intent.putExtra("notification_extra_tag", "operate");
        intent.putExtra("extra_title", notifyConfig.getTitle());
        intent.putExtra("extra_url", link);
        List<Picture> pictures = new ArrayList<Picture>();
        // A non-empty pic path becomes a single Picture for the notification; otherwise the
        // picture list stays empty.
        if (pic != null && pic.length() > 0) {
            Picture picture = new Picture(context);
            picture.setPath(pic);
            pictures.add(picture);
        }
        notify(context, intent, pictures, notifyConfig);
    }

    // New pictures: the main screen's "photo_edit" tag opens the picker to edit one
    public static final void showNotify(List<? extends Picture> pic, CountingInputStream notifyConfig) {
        Intrinsics.checkNotNullParameter(pic, "$pic");
        Intrinsics.checkNotNullParameter(notifyConfig, "$notify");

        Context context = AppUtils.getContext();
        Intent intent = new Intent(context, LaunchTarget.INSTANCE.getActivityClass());
        intent.putExtra("notification_extra_tag", "photo_edit");
        // Copied into an ArrayList because notify takes a List<Picture> while this parameter is a
        // List<? extends Picture>.
        notify(context, intent, new ArrayList<Picture>(pic), notifyConfig);
    }

    public static final void showNotifyPicture(Picture picture, CountingInputStream notifyConfig) {
        Intrinsics.checkNotNullParameter(picture, "$pic");
        Intrinsics.checkNotNullParameter(notifyConfig, "$notify");

        // Wraps the one picture so the single and multiple cases share the photo_edit intent.
        showNotify(CollectionsKt.listOf(picture), notifyConfig);
    }

    private static void notify(Context context, Intent intent, List<Picture> pictures, CountingInputStream notifyConfig) {
        // NEW_TASK is needed because the activity is started from a PendingIntent outside any
        // activity. CLEAR_TOP brings an existing instance of the target forward by finishing the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and the same target activity give every notification the same
        // PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with the newest ones, so tapping
        // an older notification opens with the latest extras; FLAG_IMMUTABLE stops whoever fires
        // it from changing them.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.showNewPhotoNotification(notifyConfig.getTitle(), notifyConfig.getDesc(), pictures, contentIntent);
    }

    // The time (seconds) of the last notification; new pictures are those added after it
    public static long getLastTime() {
        return CommonSharedPrefs.getLong("sp_name_new_photo", AppUtils.getContext(), "sp_key_new_photo_last_time", 0L);
    }

    public static void setLastTime(long time) {
        // Stored in seconds, unlike the network timestamp, which is in milliseconds.
        CommonSharedPrefs.putLong("sp_name_new_photo", AppUtils.getContext(), "sp_key_new_photo_last_time", time);
    }

    public final CountingInputStream buildNotify(GlobalRule global, SecondaryRule rule) {
        Intrinsics.checkNotNullParameter(global, "global");
        Intrinsics.checkNotNullParameter(rule, "rule");

        if (Intrinsics.areEqual(rule.getNotifies() == null ? null : !rule.getNotifies().isEmpty(), true)) {
            // Rule-level contents take priority and are picked at random on every call.
            return CollectionsKt.random(rule.getNotifies(), Random.Default);
        } else if (Intrinsics.areEqual(global.getNotifies() == null ? null : !global.getNotifies().isEmpty(), true)) {
            // Rotate through the global list, starting over when the stored index runs past its end
            int index = CommonSharedPrefs.getInt("sp_name_new_photo", AppUtils.getContext(),
                    "sp_key_new_photo_notify_index", 0);
            // With three global contents, a stored 1 returns the second item and stores 2, while a
            // stored 3 or more wraps to the first item and stores 1. resetPrefs sets the index
            // back to 0 each new day.
            if (index >= global.getNotifies().size()) {
                index = 0;
            }
            CommonSharedPrefs.putInt("sp_name_new_photo", AppUtils.getContext(),
                    "sp_key_new_photo_notify_index", index + 1);
            return CollectionsKt.getOrNull(global.getNotifies(), index);
        } else {
            // With no content anywhere, callers post nothing and return false.
            return null;
        }
    }

    public final List<Picture> loadRecentPictures() {
        long lastDate = getLastTime();
        // With no last time stored, the window starts 60 seconds ago and that start is saved, so
        // the first check only reports pictures from the last minute.
        if (lastDate <= 0) {
            setLastTime((System.currentTimeMillis() / 1000) - 60);
            lastDate = (System.currentTimeMillis() / 1000) - 60;
        }

        List<Picture> all = MediaQueryUtils.queryPicturesAddedSince(AppUtils.getContext(), lastDate);
        ArrayList<Picture> results = new ArrayList<Picture>();
        
        for (Picture pic : all) {
            // Pictures without a path are dropped, so every returned picture has one.
            if (pic.getPath() != null) {
                results.add(pic);
            }
        }
        return results;
    }

    public final boolean checkNetworkInterval() {
        long lastTime = CommonSharedPrefs.getLong("sp_name_new_photo", AppUtils.getContext(),
                "sp_key_new_photo_network_last_time", 0L);
        long elapsed = System.currentTimeMillis() - lastTime;
        // Returns true at most once per five minutes (300,000 ms): true stores the current time,
        // false leaves it unchanged. After resetPrefs stores 0, the next call always returns true.
        if (elapsed > 300000L) {
            CommonSharedPrefs.putLong("sp_name_new_photo", AppUtils.getContext(),
                    "sp_key_new_photo_network_last_time", System.currentTimeMillis());
            return true;
        }
        return false;
    }
}

/*
 * Loads a notification rule set from a JSON file opened through CloudStorageFacade and turns it
 * into an AppContext holding an enable flag, an optional GlobalRule and two lists of
 * SecondaryRule. The constructor calls loadRule, which reads the file into a string with
 * readStream and passes the parsed object to parseRule. parseRule builds the global part inline
 * and hands the "picture" array (type 2) and the "operate" array (type 1) to parseItems, which
 * calls parseItem once per object. parseItem turns day, network and trigger strings into ints
 * through parseDay, parseNetwork and parseTrigger, which return -1 for unknown values. The only
 * shared state is the rule field, which parseRule assigns as its last step.
 */
package app.photo.notify;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cloud.config.CloudStorageFacade;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {

    /**
     * Stays null when the file cannot be opened or its content fails to parse, so callers of
     * getRule must handle null.
     */
    public AppContext rule = null;

    /**
     * The rule is loaded synchronously here, so getRule is already filled when the constructor
     * returns, provided the file was readable.
     */
    public AppConfig() {
        loadRule();
    }

    public final AppContext getRule() {
        return rule;
    }

    /**
     * Builds one SecondaryRule tagged with the given type. A missing "day", "network" or "trigger"
     * array gives an empty list, and any exception makes the method return null, which parseItems
     * then drops.
     */
    public final SecondaryRule parseItem(final JSONObject json, final int type) {
        try {
            Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            ArrayList days;
            // Entries are lowercased with Locale.ROOT before matching. Unknown names are kept as
            // -1 rather than skipped, so ["Mon","xyz"] becomes [Calendar.MONDAY, -1], that is [2,
            // -1].
            JSONArray dayArray = json.optJSONArray("day");
            if (dayArray != null) {
                days = new ArrayList();
                String day = null;
                int dayCount = dayArray.length();
                if (dayCount > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        final String value = dayArray.optString(i);
                        day = value != null ? value.toLowerCase(Locale.ROOT) : null;
                        if (day == null) {
                            day = "";
                        }
                        days.add(parseDay(day));
                        i = next;
                    } while (i < dayCount);
                }
            } else {
                days = new ArrayList();
            }
            // Each inner array becomes a list of strings kept unchanged. Entries that are not
            // arrays are skipped, so this list can be shorter than the JSON array.
            final ArrayList<List<String>> periods = new ArrayList<>();
            final JSONArray periodArray = json.optJSONArray("period");
            if (periodArray != null) {
                int periodCount = periodArray.length();
                if (periodCount > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        final JSONArray period = periodArray.optJSONArray(i);
                        if (period != null) {
                            final ArrayList<String> values = new ArrayList<>();
                            final int valueCount = period.length();
                            if (valueCount > 0) {
                                int j = 0;
                                do {
                                    int nextValue = j + 1;
                                    final String value = period.optString(j);
                                    values.add(value != null ? value : "");
                                    j = nextValue;
                                } while (j < valueCount);
                            }
                            periods.add(values);
                        }
                        i = next;
                    } while (i < periodCount);
                }
            }
            // Time strings are stored verbatim, with no lowercasing or parsing.
            final ArrayList<String> times = new ArrayList<>();
            final JSONArray timeArray = json.optJSONArray("time");
            if (timeArray != null) {
                int timeCount = timeArray.length();
                if (timeCount > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        final String time = timeArray.optString(i);
                        if (time != null) {
                            times.add(time);
                        }
                        i = next;
                    } while (i < timeCount);
                }
            }
            ArrayList networks;
            // Lowercased first, so ["WiFi","4G"] becomes [2, 1] and an unknown name becomes -1.
            final JSONArray networkArray = json.optJSONArray("network");
            if (networkArray != null) {
                networks = new ArrayList();
                String network = null;
                final int networkCount = networkArray.length();
                if (networkCount > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        final String value = networkArray.optString(i);
                        network = value != null ? value.toLowerCase(Locale.ROOT) : null;
                        if (network == null) {
                            network = "";
                        }
                        networks.add(parseNetwork(network));
                        i = next;
                    } while (i < networkCount);
                }
            } else {
                networks = new ArrayList();
            }
            ArrayList triggers;
            // Lowercased first, so "Schedule" and "2" both become 2.
            final JSONArray triggerArray = json.optJSONArray("trigger");
            if (triggerArray != null) {
                triggers = new ArrayList();
                String trigger = null;
                final int triggerCount = triggerArray.length();
                if (triggerCount > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        final String value = triggerArray.optString(i);
                        trigger = value != null ? value.toLowerCase(Locale.ROOT) : null;
                        if (trigger == null) {
                            trigger = "";
                        }
                        triggers.add(parseTrigger(trigger));
                        i = next;
                    } while (i < triggerCount);
                }
            } else {
                triggers = new ArrayList();
            }
            final ArrayList<CountingInputStream> notifies = new ArrayList<>();
            // Each entry yields one element built from its "title" and "des" fields. An entry that
            // is not an object still adds an element, with a null title and description, so
            // positions match the JSON array.
            final JSONArray notifyArray = json.optJSONArray("notify");
            if (notifyArray != null) {
                int notifyCount = notifyArray.length();
                if (notifyCount > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        final JSONObject notify = notifyArray.optJSONObject(i);
                        String title;
                        if (notify == null) {
                            title = null;
                        } else {
                            title = notify.optString("title");
                        }
                        String desc;
                        if (notify == null) {
                            desc = null;
                        } else {
                            desc = notify.optString("des");
                        }
                        notifies.add(new CountingInputStream(title, desc));
                        i = next;
                    } while (i < notifyCount);
                }
            }
            // With org.json, optString returns an empty string for a missing key, so a missing
            // link or pic gives "" and not null.
            return new SecondaryRule(type, days, periods, times, networks, triggers, json.optString("link"), json.optString("pic"), notifies);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Expects a lowercased string. Named triggers are matched first, then the digit codes, and
     * both forms map to the same value. For example, "4g-wifi-portrait" and "5" both give 5, while
     * any other string gives -1.
     */
    public final int parseTrigger(final String trigger) {
        switch (trigger) {
            case "4g-wifi-picture":
                return 4;
            case "4g-wifi-portrait":
                return 5;
            case "4g-wifi":
                return 3;
            case "schedule":
                return 2;
            case "system":
                return 1;
            default:
                switch (trigger) {
                    case "1":
                        return 1;
                    case "2":
                        return 2;
                    case "3":
                        return 3;
                    case "4":
                        return 4;
                    case "5":
                        return 5;
                    default:
                        return -1;
                }
        }
    }

    public final void loadRule() {
        try {
            CameraApp.Companion.getInstance();
            CloudStorageFacade facade = CloudStorageFacade.INSTANCE;
            // A null stream means nothing is parsed and rule keeps its current value.
            final InputStream stream = facade.openFile("new_photo_notify_rule.json");
            if (stream != null) {


                try {

                    // The whole file is read into memory before parsing. A malformed document
                    // throws here and is swallowed by the catch below, so rule is not replaced.
                    parseRule(new JSONObject(readStream(stream)));
                } catch (Exception ignored) {
                    // an unreadable rule file leaves the rule unset
                } finally {
                    // Closes the stream whether or not parsing succeeded. An IOException from
                    // close reaches the outer catch.
                    stream.close();
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from opening or closing is rethrown unchanged, and checked exceptions
            // pass through undeclared. So the constructor can fail with an IOException even though
            // it declares none.
            throw rethrow(thrown);
        }
    }

    public final void parseRule(final JSONObject json) {
        GlobalRule globalRule;
        // Only exactly 1 enables the rule. A missing key reads as 0 and gives false.
        final boolean enable = json.optInt("enable") == 1;
        final JSONObject globalJson = json.optJSONObject("global");
        if (globalJson == null) {
            globalRule = null;
        } else {
            ArrayList days;
            // Global days are stored as raw ints and not mapped through parseDay as item days are.
            // A non-numeric entry reads as 0.
            final JSONArray dayArray = globalJson.optJSONArray("day");
            if (dayArray != null) {
                days = new ArrayList();
                final int dayCount = dayArray.length();
                if (dayCount > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        days.add(dayArray.optInt(i));
                        i = next;
                    } while (i < dayCount);
                }
            } else {
                days = new ArrayList();
            }
            // A missing "continued" or "interval" key reads as 0.
            final int continued = globalJson.optInt("continued");
            final int limitValue = globalJson.optInt("limit");
            final int defaultLimit = 99;
            // a missing or non-positive limit falls back to the default
            final int limit = (limitValue > 0) ? limitValue : defaultLimit;
            final int interval = globalJson.optInt("interval");
            final ArrayList<CountingInputStream> notifies = new ArrayList<>();
            final JSONArray notifyArray = globalJson.optJSONArray("notify");
            if (notifyArray != null) {
                final int notifyCount = notifyArray.length();
                if (notifyCount > 0) {
                    int i = 0;
                    do {
                        int next = i + 1;
                        final JSONObject notify = notifyArray.optJSONObject(i);
                        String title;
                        if (notify == null) {
                            title = null;
                        } else {
                            title = notify.optString("title");
                        }
                        String desc;
                        if (notify == null) {
                            desc = null;
                        } else {
                            desc = notify.optString("des");
                        }
                        notifies.add(new CountingInputStream(title, desc));
                        i = next;
                    } while (i < notifyCount);
                }
            }
            globalRule = new GlobalRule(days, continued, limit, interval, notifies);
        }

        // Stays null when the key is absent. A present array with no usable items gives an empty
        // list instead, so AppContext can tell the two cases apart.
        List picture = null;
        final JSONArray pictureArray = json.optJSONArray("picture");
        if (pictureArray != null) {
            picture = parseItems(pictureArray, 2);
        }

        List operate = null;
        final JSONArray operateArray = json.optJSONArray("operate");
        if (operateArray != null) {
            operate = parseItems(operateArray, 1);
        }

        // Assigned only after every part parsed, so an exception above leaves the previous rule in
        // place.
        rule = new AppContext(enable, globalRule, picture, operate);
    }


    // Maps a network name or code to 1 (mobile) or 2 (wifi); anything else is -1.
    public final int parseNetwork(final String network) {
        // The caller lowercases the input before this call. A direct call with "WIFI" returns -1.
        switch (network) {
            case "wifi":
                return 2;
            case "4g":
                return 1;
            case "mobile":
                return 1;
            default:
                switch (network) {
                    case "1":
                        return 1;
                    case "2":
                        return 2;
                    default:
                        return -1;
                }
        }
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped. Text is decoded with the
     * platform default charset. The reader is not closed here; loadRule closes the underlying
     * stream.
     */
    public final String readStream(final InputStream inputStream) throws IOException {
        final StringBuilder sb = new StringBuilder();
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "sb.toString()");
        return string;
    }

    // Maps a day name or a Monday-first index ("1".."7") to a Calendar day-of-week value.
    public final int parseDay(final String day) {
        // Expects a lowercased string. The digits count from Monday, so they differ from the
        // Calendar constants: "1" gives Calendar.MONDAY (2) and "7" or "sun" gives Calendar.SUNDAY
        // (1).
        switch (day) {
            case "3":
            case "wed":
            case "wednesday":
                return Calendar.WEDNESDAY;
            case "monday":
            case "mon":
            case "1":
                return Calendar.MONDAY;
            case "saturday":
            case "sat":
            case "6":
                return Calendar.SATURDAY;
            case "2":
            case "tuesday":
            case "tue":
                return Calendar.TUESDAY;
            case "4":
            case "thursday":
            case "thu":
                return Calendar.THURSDAY;
            case "5":
            case "friday":
            case "fri":
                return Calendar.FRIDAY;
            case "7":
            case "sunday":
            case "sun":
                return Calendar.SUNDAY;
            default:
                return -1;
        }
    }

    /**
     * Never returns null. Entries that are not objects, and items that parseItem rejects, are
     * skipped. If an exception occurs, the items collected so far are returned.
     */
    public final List<SecondaryRule> parseItems(final JSONArray array, final int type) {
        final ArrayList<SecondaryRule> list = new ArrayList<>();
        try {
            final int length = array.length();
            if (length > 0) {
                int i = 0;
                do {
                    int next = i + 1;
                    final JSONObject itemJson = array.optJSONObject(i);
                    if (itemJson != null) {
                        final SecondaryRule item = this.parseItem(itemJson, type);
                        if (item != null) {
                            list.add(item);
                        }
                    }
                    i = next;
                } while (i < length);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original throwable is thrown as is. The
        // declared return type lets callers write "throw rethrow(x)" so the compiler treats the
        // call site as ending.
        throw (T) thrown;
    }

}

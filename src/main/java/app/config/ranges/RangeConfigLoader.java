/*
 * Turns configuration fetched through CloudStorageFacade into lookup tables of numeric ranges.
 * loadRanges parses a JSON object whose members are arrays of numbers, sorts each array from high
 * to low and turns the thresholds into adjacent ranges that together cover the whole number line.
 * loadRangesFromFile reads a JSON file whose members are objects keyed by integer strings, and
 * maps each band, from a key up to the next higher accepted key, to that key's string value. Both
 * methods skip bad entries one at a time with a logged record, and return absent only when nothing
 * usable is left. getVersion reads a separate integer setting and falls back to a fixed default.
 */
package app.config.ranges;

import androidx.annotation.NonNull;

import com.google.common.base.Functions;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.bundle.LogRecord;
import app.util.IntegerParser;
import app.cloud.config.CloudStorageFacade;
import app.link.route.deeplink.StringDecoder;

/**
 * Holds only static members and keeps no state between calls, so every load reads its source again
 * and builds new maps.
 */
public final class RangeConfigLoader {

    /**
     * Setting key whose text loadRanges reads from CloudStorageFacade.
     */
    public static final String RANGES_KEY = StringDecoder.decode("");
    /**
     * Setting key read by getVersion.
     */
    public static final String VERSION_KEY = StringDecoder.decode("");
    /**
     * Returned by getVersion whenever the stored version is missing, zero or negative.
     */
    public static final Integer DEFAULT_VERSION = 2;

    /**
     * Returns absent when the stored text is missing, empty or not a JSON object, or when no
     * member yields ranges. Otherwise it maps each member name to its ranges, ordered from the
     * unbounded top range down to the unbounded bottom one. Any exception thrown while parsing is
     * caught at the end, logged with its message and turned into absent, so the caller never sees
     * it.
     */
    @NonNull
    public static Optional<Map<String, List<Range<Double>>>> loadRanges() {
        // The null default sends a missing setting through the same empty check as an empty
        // string.
        String raw = CloudStorageFacade.getString(RANGES_KEY, null);
        if (Strings.isNullOrEmpty(raw)) {
            return Optional.absent();
        }
        try {
            JSONObject json = new JSONObject(raw);
            Iterator<String> keys = json.keys();
            // A null iterator is handled like having no members: the method logs and returns
            // absent.
            if (keys == null) {
                LogRecord logRecord = new LogRecord();
                logRecord.setTag(StringDecoder.decode(""));
                logRecord.setSource(StringDecoder.decode(""));
                logRecord.setLevel(StringDecoder.decode(""));
                logRecord.setDetail(StringDecoder.decode(""));
                logRecord.build().send();
                return Optional.absent();
            }
            // Blank member names are dropped before counting, so keyCount counts only names that
            // will be looked up. The filtered view wraps a copied list, so every later pass sees
            // the same names.
            Collection<String> keyList = Collections2.filter(Lists.newArrayList(keys), Predicates.not(Strings::isNullOrEmpty));
            int keyCount = keyList.size();
            if (keyCount == 0) {
                LogRecord logRecord = new LogRecord();
                logRecord.setTag(StringDecoder.decode(""));
                logRecord.setSource(StringDecoder.decode(""));
                logRecord.setLevel(StringDecoder.decode(""));
                logRecord.setDetail(StringDecoder.decode(""));
                logRecord.build().send();
                return Optional.absent();
            }
            // Groups the names by themselves to find repeats. keys() of the multimap yields a name
            // once per occurrence, so a name seen three times is logged three times with count 3.
            // Repeats are only logged and are still processed below.
            ImmutableListMultimap<String, String> keyIndex = Multimaps.index(keyList, Functions.identity());
            for (String key : keyIndex.keys()) {
                int count = keyIndex.get(key).size();
                if (count > 1) {
                    LogRecord logRecord = new LogRecord();
                    logRecord.setTag(StringDecoder.decode(""));
                    logRecord.setSource(StringDecoder.decode(""));
                    logRecord.setLevel(StringDecoder.decode(""));
                    logRecord.setKey(key);
                    logRecord.setCount(count);
                    logRecord.build().send();
                }
            }
            // Sized for the non-blank names. Members that fail below are simply not added.
            Map<String, List<Range<Double>>> results = Maps.newHashMapWithExpectedSize(keyCount);
            for (String key : keyList) {
                JSONArray arr = json.optJSONArray(key);
                // A member that is not an array, or is an empty array, is logged and left out
                // without affecting the other members.
                if (arr == null || arr.length() == 0) {
                    LogRecord logRecord = new LogRecord();
                    logRecord.setTag(StringDecoder.decode(""));
                    logRecord.setSource(StringDecoder.decode(""));
                    logRecord.setLevel(StringDecoder.decode(""));
                    logRecord.setDetail(StringDecoder.decode(""));
                    logRecord.setKey(key);
                    logRecord.build().send();
                    continue;
                }
                int size = arr.length();
                // One extra slot because n thresholds give n + 1 ranges: n from the loop plus the
                // final range below the smallest value.
                List<Range<Double>> ranges = Lists.newArrayListWithCapacity(size + 1);
                List<Double> values = Lists.newArrayListWithExpectedSize(size);
                for (int i = 0; i < size; i++) {
                    double val;
                    // An element that cannot be read as a double is logged with the exception
                    // message and skipped. The remaining elements still form ranges.
                    try {
                        val = arr.getDouble(i);
                    } catch (Exception e) {
                        LogRecord logRecord = new LogRecord();
                        logRecord.setTag(StringDecoder.decode(""));
                        logRecord.setSource(StringDecoder.decode(""));
                        logRecord.setLevel(StringDecoder.decode(""));
                        logRecord.setKey(key);
                        logRecord.setException(e.getMessage());
                        logRecord.setDetail(StringDecoder.decode(""));
                        logRecord.build().send();
                        continue;
                    }
                    values.add(val);
                }
                // Values sorted descending: the first opens an unbounded top range,
                // each next one closes a range up to the previous value.
                Collections.sort(values, Ordering.natural().reverse());
                // prev holds the previous, larger threshold. null marks the first pass, which
                // opens the range with no upper bound.
                Double prev = null;
                // Set when a repeated threshold means the whole member must be dropped after the
                // loop breaks.
                boolean skip = false;
                // Example: [10, 50, 20] sorts to [50, 20, 10] and gives [50..+inf), [20..50),
                // [10..20) and finally (-inf..10), so every double falls in exactly one range.
                for (int i = 0; i < values.size(); i++) {
                    Double cur = values.get(i);
                    Range<Double> range;
                    if (prev == null) {
                        range = Range.atLeast(cur);
                    } else {
                        // Because the list is sorted descending, cur never exceeds prev, so
                        // closedOpen cannot throw. The range is empty exactly when cur equals
                        // prev, that is, when a threshold is repeated.
                        range = Range.closedOpen(cur, prev);
                        if (range.isEmpty()) {
                            LogRecord logRecord = new LogRecord();
                            logRecord.setTag(StringDecoder.decode(""));
                            logRecord.setSource(StringDecoder.decode(""));
                            logRecord.setLevel(StringDecoder.decode(""));
                            logRecord.setKey(key);
                            logRecord.setDetail(StringDecoder.decode(""));
                            logRecord.setValue(range.toString());
                            logRecord.build().send();
                            // A repeated threshold discards the whole member rather than just the
                            // repeat, because the break leaves ranges only partly built.
                            skip = true;
                            break;
                        }
                    }
                    ranges.add(range);
                    // After the smallest threshold, the range strictly below it is added so that
                    // values under every threshold still match. A single value v yields [v..+inf)
                    // and (-inf..v).
                    if (i == values.size() - 1) {
                        ranges.add(Range.lessThan(cur));
                    }
                    prev = cur;
                }
                if (skip) {
                    continue;
                }
                results.put(key, ranges);
            }
            // Absent when every member was skipped, so a present result always has at least one
            // entry.
            if (results.isEmpty()) {
                LogRecord logRecord = new LogRecord();
                logRecord.setTag(StringDecoder.decode(""));
                logRecord.setSource(StringDecoder.decode(""));
                logRecord.setLevel(StringDecoder.decode(""));
                logRecord.setDetail(StringDecoder.decode(""));
                logRecord.build().send();
                return Optional.absent();
            }
            // The success record carries the number of loaded members in its level field.
            LogRecord logRecord = new LogRecord();
            logRecord.setTag(StringDecoder.decode(""));
            logRecord.setSource(StringDecoder.decode(""));
            logRecord.setLevel(String.valueOf(results.size()));
            logRecord.build().send();
            return Optional.of(results);
        } catch (Exception e) {
            LogRecord logRecord = new LogRecord();
            logRecord.setTag(StringDecoder.decode(""));
            logRecord.setSource(StringDecoder.decode(""));
            logRecord.setLevel(StringDecoder.decode(""));
            logRecord.setErrorMessage(e.getMessage());
            logRecord.build().send();
            return Optional.absent();
        }
    }

    /**
     * Reads a JSON file obtained from CloudStorageFacade and builds, for each member object, a map
     * from integer bands to strings. Unlike loadRanges, it adds no band below the smallest key, so
     * a lookup under that key finds nothing. Returns absent if the file is missing, is not a
     * regular file, cannot be read or parsed, or gives no usable member.
     */
    @NonNull
    public static Optional<Map<String, Map<Range<Integer>, String>>> loadRangesFromFile() {
        File file = CloudStorageFacade.getFile(StringDecoder.decode(""));
        // getFile may return null. A directory or a path that no longer exists is treated the same
        // as having no file.
        if (file == null || !file.exists() || !file.isFile()) {
            LogRecord logRecord = new LogRecord();
            logRecord.setTag(StringDecoder.decode(""));
            logRecord.setSource(StringDecoder.decode(""));
            logRecord.setLevel(StringDecoder.decode(""));
            logRecord.setDetail(StringDecoder.decode(""));
            logRecord.build().send();
            return Optional.absent();
        }
        // The reader uses the platform default charset. Try-with-resources closes it on every
        // exit, including the early returns below.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file))) {
            StringWriter str = new StringWriter();
            char[] buffer = new char[8192];
            // read returns the number of chars it filled, or -1 at end of stream, so each pass
            // appends only the filled part of the 8192-char buffer.
            for (int i = reader.read(buffer); i >= 0; i = reader.read(buffer)) {
                str.write(buffer, 0, i);
            }
            JSONObject json;
            // Malformed JSON is caught here so that it gets its own log record. The outer block
            // catches only IOException, so other runtime exceptions from the steps below reach the
            // caller.
            try {
                json = new JSONObject(str.toString());
            } catch (JSONException e) {
                LogRecord logRecord = new LogRecord();
                logRecord.setTag(StringDecoder.decode(""));
                logRecord.setSource(StringDecoder.decode(""));
                logRecord.setLevel(StringDecoder.decode(""));
                logRecord.setDetail(StringDecoder.decode(""));
                logRecord.setException(e.getMessage());
                logRecord.build().send();
                return Optional.absent();
            }
            Iterator<String> topKeys = json.keys();
            if (topKeys == null) {
                LogRecord logRecord = new LogRecord();
                logRecord.setTag(StringDecoder.decode(""));
                logRecord.setSource(StringDecoder.decode(""));
                logRecord.setLevel(StringDecoder.decode(""));
                logRecord.setDetail(StringDecoder.decode(""));
                logRecord.build().send();
                return Optional.absent();
            }
            // Blank top-level names are dropped before counting, exactly as in loadRanges.
            Collection<String> topList = Collections2.filter(Lists.newArrayList(topKeys), Predicates.not(Strings::isNullOrEmpty));
            int topCount = topList.size();
            if (topCount == 0) {
                LogRecord logRecord = new LogRecord();
                logRecord.setTag(StringDecoder.decode(""));
                logRecord.setSource(StringDecoder.decode(""));
                logRecord.setLevel(StringDecoder.decode(""));
                logRecord.setDetail(StringDecoder.decode(""));
                logRecord.build().send();
                return Optional.absent();
            }
            // Repeated top-level names are logged once per occurrence with their count, and are
            // still processed.
            ImmutableListMultimap<String, String> topIndex = Multimaps.index(topList, Functions.identity());
            for (String topKey : topIndex.keys()) {
                int cnt = topIndex.get(topKey).size();
                if (cnt > 1) {
                    LogRecord logRecord = new LogRecord();
                    logRecord.setTag(StringDecoder.decode(""));
                    logRecord.setSource(StringDecoder.decode(""));
                    logRecord.setLevel(StringDecoder.decode(""));
                    logRecord.setDetail(StringDecoder.decode(""));
                    logRecord.setKey(topKey);
                    logRecord.setCount(cnt);
                    logRecord.build().send();
                }
            }
            Map<String, Map<Range<Integer>, String>> results = Maps.newHashMapWithExpectedSize(topCount);
            for (String topKey : topList) {
                // A member whose value is not a JSON object is logged and skipped.
                JSONObject innerJson = json.optJSONObject(topKey);
                if (innerJson == null) {
                    LogRecord logRecord = new LogRecord();
                    logRecord.setTag(StringDecoder.decode(""));
                    logRecord.setSource(StringDecoder.decode(""));
                    logRecord.setLevel(StringDecoder.decode(""));
                    logRecord.setKey(topKey);
                    logRecord.setDetail(StringDecoder.decode(""));
                    logRecord.build().send();
                    continue;
                }
                Iterator<String> innerKeys = innerJson.keys();
                if (innerKeys == null) {
                    LogRecord logRecord = new LogRecord();
                    logRecord.setTag(StringDecoder.decode(""));
                    logRecord.setSource(StringDecoder.decode(""));
                    logRecord.setLevel(StringDecoder.decode(""));
                    logRecord.setKey(topKey);
                    logRecord.setDetail(StringDecoder.decode(""));
                    logRecord.build().send();
                    continue;
                }
                // Blank inner names are dropped. If none remain, this member is skipped and the
                // other members are unaffected.
                Collection<String> innerList = Collections2.filter(Lists.newArrayList(innerKeys), Predicates.not(Strings::isNullOrEmpty));
                int innerCount = innerList.size();
                if (innerCount == 0) {
                    LogRecord logRecord = new LogRecord();
                    logRecord.setTag(StringDecoder.decode(""));
                    logRecord.setSource(StringDecoder.decode(""));
                    logRecord.setLevel(StringDecoder.decode(""));
                    logRecord.setKey(topKey);
                    logRecord.setDetail(StringDecoder.decode(""));
                    logRecord.build().send();
                    continue;
                }
                // Repeated inner names are logged with both the outer and the inner name, and are
                // not removed.
                ImmutableListMultimap<String, String> innerIndex = Multimaps.index(innerList, Functions.identity());
                for (String innerKey : innerIndex.keys()) {
                    int cnt = innerIndex.get(innerKey).size();
                    if (cnt > 1) {
                        LogRecord logRecord = new LogRecord();
                        logRecord.setTag(StringDecoder.decode(""));
                        logRecord.setSource(StringDecoder.decode(""));
                        logRecord.setLevel(StringDecoder.decode(""));
                        logRecord.setDetail(StringDecoder.decode(""));
                        logRecord.setKey(topKey);
                        logRecord.setValue(innerKey);
                        logRecord.setCount(cnt);
                        logRecord.build().send();
                    }
                }
                // Each inner name is parsed with IntegerParser. Names it rejects are logged and
                // mapped to null, which the notNull filter removes. Copying into a new list
                // evaluates the lazy view a single time and gives a list that can be sorted in
                // place.
                List<Integer> range = Lists.newArrayList(Collections2.filter(Collections2.transform(innerList, s -> {
                    Optional<Integer> opt = IntegerParser.parse(s);
                    if (opt.isPresent()) {
                        return opt.get();
                    }
                    LogRecord logRecord = new LogRecord();
                    logRecord.setTag(StringDecoder.decode(""));
                    logRecord.setSource(StringDecoder.decode(""));
                    logRecord.setLevel(StringDecoder.decode(""));
                    logRecord.setKey(topKey);
                    logRecord.setValue(s);
                    logRecord.setDetail(StringDecoder.decode(""));
                    logRecord.build().send();
                    return null;
                }), Predicates.notNull()));
                // Descending order lets each key close a band that ends at the previously
                // accepted, larger key.
                Collections.sort(range, Ordering.natural().reverse());
                Map<Range<Integer>, String> innerResults = Maps.newHashMapWithExpectedSize(innerCount);
                Integer prev = null;
                for (Integer k : range) {
                    // The value is looked up by the integer's toString, not by the original name.
                    // A name written differently from that form misses, and the key is then
                    // skipped as empty.
                    String key = k.toString();
                    String value = innerJson.optString(key);
                    // An empty or missing value skips the key without moving prev, so the next
                    // band stretches up to the last accepted key. Example: keys 30 (empty), 20 and
                    // 10 give [20..+inf) and [10..20).
                    if (Strings.isNullOrEmpty(value)) {
                        LogRecord logRecord = new LogRecord();
                        logRecord.setTag(StringDecoder.decode(""));
                        logRecord.setSource(StringDecoder.decode(""));
                        logRecord.setLevel(StringDecoder.decode(""));
                        logRecord.setKey(topKey);
                        logRecord.setValue(key);
                        logRecord.setDetail(StringDecoder.decode(""));
                        logRecord.build().send();
                        continue;
                    }
                    Range<Integer> r;
                    // Example: keys 0, 18 and 65 sort to 65, 18, 0 and give [65..+inf), [18..65)
                    // and [0..18), each mapped to its key's string.
                    if (prev == null) {
                        r = Range.atLeast(k);
                    } else {
                        r = Range.closedOpen(k, prev);
                    }
                    // Empty only when k equals prev, which happens when two inner names parse to
                    // the same integer. The repeat is logged and skipped, and prev stays the same.
                    if (r.isEmpty()) {
                        LogRecord logRecord = new LogRecord();
                        logRecord.setTag(StringDecoder.decode(""));
                        logRecord.setSource(StringDecoder.decode(""));
                        logRecord.setLevel(StringDecoder.decode(""));
                        logRecord.setKey(topKey);
                        logRecord.setDetail(StringDecoder.decode(""));
                        logRecord.setValue(r.toString());
                        logRecord.build().send();
                        continue;
                    }
                    innerResults.put(r, value);
                    prev = k;
                }
                // A member that produced no bands is logged and left out, so every stored inner
                // map has at least one band.
                if (innerResults.isEmpty()) {
                    LogRecord logRecord = new LogRecord();
                    logRecord.setTag(StringDecoder.decode(""));
                    logRecord.setSource(StringDecoder.decode(""));
                    logRecord.setLevel(StringDecoder.decode(""));
                    logRecord.setKey(topKey);
                    logRecord.setDetail(StringDecoder.decode(""));
                    logRecord.build().send();
                    continue;
                }
                results.put(topKey, innerResults);
            }
            // Absent when every member was skipped, so a present result is never empty.
            if (results.isEmpty()) {
                LogRecord logRecord = new LogRecord();
                logRecord.setTag(StringDecoder.decode(""));
                logRecord.setSource(StringDecoder.decode(""));
                logRecord.setLevel(StringDecoder.decode(""));
                logRecord.setDetail(StringDecoder.decode(""));
                logRecord.build().send();
                return Optional.absent();
            }
            // The success record carries the number of loaded members in its level field.
            LogRecord logRecord = new LogRecord();
            logRecord.setTag(StringDecoder.decode(""));
            logRecord.setSource(StringDecoder.decode(""));
            logRecord.setLevel(String.valueOf(results.size()));
            logRecord.build().send();
            return Optional.of(results);
        } catch (IOException e) {
            LogRecord logRecord = new LogRecord();
            logRecord.setTag(StringDecoder.decode(""));
            logRecord.setSource(StringDecoder.decode(""));
            logRecord.setLevel(StringDecoder.decode(""));
            logRecord.setDetail(StringDecoder.decode(""));
            logRecord.setException(e.getMessage());
            logRecord.build().send();
            return Optional.absent();
        }
    }

    /**
     * Reads the stored version with -1 as the default when it is missing. Any value of zero or
     * below, including that default, falls back to DEFAULT_VERSION, so the result is always
     * positive. Example: a stored 0 returns 2, and a stored 5 returns 5.
     */
    @NonNull
    public static Integer getVersion() {
        int version = CloudStorageFacade.getInt(VERSION_KEY, -1);
        return version <= 0 ? DEFAULT_VERSION : version;
    }
}

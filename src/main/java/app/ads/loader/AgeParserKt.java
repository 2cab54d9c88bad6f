/*
 * Converts a category label into an integer age. parseAge keeps the text before the first "岁"
 * character and hands it to parseIntSafe, which turns anything that is not an integer into -1.
 */
package app.ads.loader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AgeParserKt {
    public static final int parseIntSafe(String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        int value = -1;
        try {
            value = Integer.parseInt(s);
        } catch (Exception e) {
            // not a number: keep -1
        }
        return value;
    }

    public static final int parseAge(String cate) {
        Intrinsics.checkNotNullParameter(cate, "cate");
        String $this$substringBefore$iv = cate;
        int index$iv = StringsKt.indexOf((CharSequence) $this$substringBefore$iv, "岁", 0, false);
        String age = cate;
        // The marker is cut off only when something comes before it. "30岁" gives "30" and then 30.
        // A label that starts with the marker, or has none, is parsed whole, which usually yields
        // -1.
        if (index$iv > 0) {
            String substring = $this$substringBefore$iv.substring(0, index$iv);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            age = substring;
        }
        return parseIntSafe(age);
    }
}

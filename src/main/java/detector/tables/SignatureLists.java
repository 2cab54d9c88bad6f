/*
 * Holds the string tables the detectors use. Nearly all entries come from NibbleCodec.decode
 * applied to EncodedData constants while the class initializes, and getSearchDirs merges one table
 * with the PATH environment variable. Static fields and the static block run in textual order, so
 * each decode happens once on first use of the class. An exception thrown by any decode there
 * surfaces as an ExceptionInInitializerError to whichever caller first touches the class, and the
 * class then stays unusable.
 */
package detector.tables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.permission.NibbleCodec;
import app.data.EncodedData;

public final class SignatureLists {

    /**
     * Decoded once at class load. Every field here stays fixed after that, except the
     * SUSPECT_PATHS reference, which is not final.
     */
    public static final String ROOT_MARKER = NibbleCodec.decode(EncodedData.encodedData03);

    static {
        // Decoded value is not kept
        NibbleCodec.decode(EncodedData.encodedData04);
    }

    /**
     * The only table stored as literal text, and all of its entries are lowercase.
     */
    public static final String[] CHIPSET_MARKERS = {
            "sdm8", "kirin 9", "kirin9", "exynos980", "exynos e1080", "mt679"};

    /**
     * Each element is decoded independently, so the array order follows the order of the
     * EncodedData constants listed.
     */
    public static final String[] ROOT_PATHS = new String[]{
            NibbleCodec.decode(EncodedData.encodedData05),
            NibbleCodec.decode(EncodedData.encodedData06),
            NibbleCodec.decode(EncodedData.encodedData07),
            NibbleCodec.decode(EncodedData.encodedData08),
            NibbleCodec.decode(EncodedData.encodedData09),
            NibbleCodec.decode(EncodedData.encodedData10),
            NibbleCodec.decode(EncodedData.encodedData11),
            NibbleCodec.decode(EncodedData.encodedData12),
            NibbleCodec.decode(EncodedData.encodedData13),
            NibbleCodec.decode(EncodedData.encodedData14),
            NibbleCodec.decode(EncodedData.encodedData15),
            NibbleCodec.decode(EncodedData.encodedData16)};

    /**
     * Built the same way as ROOT_PATHS, one decode per element in the listed order.
     */
    public static final String[] HOOK_NAMES = {
            NibbleCodec.decode(EncodedData.encodedData17),
            NibbleCodec.decode(EncodedData.encodedData18),
            NibbleCodec.decode(EncodedData.encodedData19),
            NibbleCodec.decode(EncodedData.encodedData20),
            NibbleCodec.decode(EncodedData.encodedData21),
            NibbleCodec.decode(EncodedData.encodedData22),
            NibbleCodec.decode(EncodedData.encodedData23),
            NibbleCodec.decode(EncodedData.encodedData24),
            NibbleCodec.decode(EncodedData.encodedData25),
            NibbleCodec.decode(EncodedData.encodedData26),
            NibbleCodec.decode(EncodedData.encodedData27),
            NibbleCodec.decode(EncodedData.encodedData28),
            NibbleCodec.decode(EncodedData.encodedData29),
            NibbleCodec.decode(EncodedData.encodedData30),
            NibbleCodec.decode(EncodedData.encodedData31),
            NibbleCodec.decode(EncodedData.encodedData32),
            NibbleCodec.decode(EncodedData.encodedData33),
            NibbleCodec.decode(EncodedData.encodedData34),
            NibbleCodec.decode(EncodedData.encodedData35),
            NibbleCodec.decode(EncodedData.encodedData36),
            NibbleCodec.decode(EncodedData.encodedData37),
            NibbleCodec.decode(EncodedData.encodedData38),
            NibbleCodec.decode(EncodedData.encodedData39),
            NibbleCodec.decode(EncodedData.encodedData40),
            NibbleCodec.decode(EncodedData.encodedData41),
            NibbleCodec.decode(EncodedData.encodedData42),
            NibbleCodec.decode(EncodedData.encodedData43)};

    /**
     * Starting list for getSearchDirs, which copies it into a new list, so that method never
     * changes this array.
     */
    public static final String[] BASE_DIRS = {
            NibbleCodec.decode(EncodedData.encodedData44),
            NibbleCodec.decode(EncodedData.encodedData45),
            NibbleCodec.decode(EncodedData.encodedData46),
            NibbleCodec.decode(EncodedData.encodedData47),
            NibbleCodec.decode(EncodedData.encodedData48),
            NibbleCodec.decode(EncodedData.encodedData49),
            NibbleCodec.decode(EncodedData.encodedData50),
            NibbleCodec.decode(EncodedData.encodedData51),
            NibbleCodec.decode(EncodedData.encodedData52),
            NibbleCodec.decode(EncodedData.encodedData53),
            NibbleCodec.decode(EncodedData.encodedData54),
            NibbleCodec.decode(EncodedData.encodedData55),
            NibbleCodec.decode(EncodedData.encodedData56),
            NibbleCodec.decode(EncodedData.encodedData57)};

    /**
     * Decoded element by element at class load like the other tables, in the listed order.
     */
    public static final String[] MAP_MARKERS = new String[]{
            NibbleCodec.decode(EncodedData.encodedData58),
            NibbleCodec.decode(EncodedData.encodedData59),
            NibbleCodec.decode(EncodedData.encodedData60),
            NibbleCodec.decode(EncodedData.encodedData61),
            NibbleCodec.decode(EncodedData.encodedData62),
            NibbleCodec.decode(EncodedData.encodedData63),
            NibbleCodec.decode(EncodedData.encodedData64)};

    /**
     * Read on every call by EnvironmentChecks.hasSuspiciousFilesDir and hasSuspiciousMapping,
     * which treat each element as a substring. Because the field is not final, the array can be
     * replaced, and those checks then use the new contents.
     */
    public static String[] SUSPECT_PATHS = new String[]{
            NibbleCodec.decode(EncodedData.encodedData65),
            NibbleCodec.decode(EncodedData.encodedData66),
            NibbleCodec.decode(EncodedData.encodedData67),
            NibbleCodec.decode(EncodedData.encodedData68),
            NibbleCodec.decode(EncodedData.encodedData69),
            NibbleCodec.decode(EncodedData.encodedData70)};

    /**
     * Returns BASE_DIRS followed by each PATH entry, normalized to end with a slash and appended
     * only when no equal string is already in the list.
     */
    public static String[] getSearchDirs() {
        List<String> dirs = new ArrayList<>(Arrays.asList(BASE_DIRS));
        String pathEnv = System.getenv("PATH");
        // A missing or empty PATH returns just a copy of BASE_DIRS.
        if (pathEnv == null || "".equals(pathEnv)) {
            return dirs.toArray(new String[0]);
        }

        // split drops trailing empty pieces, but an empty piece from a leading or doubled colon
        // becomes the single-slash directory once normalized.
        String[] envDirs = pathEnv.split(":");
        for (String ed : envDirs) {
            // Example: PATH /system/bin:/sbin/:/system/bin yields /system/bin/ and /sbin/ once
            // each. A BASE_DIRS entry lacking a trailing slash never equals a normalized entry, so
            // its PATH twin is still added.
            String dir = ed.endsWith("/") ? ed : ed + "/";
            if (!dirs.contains(dir)) dirs.add(dir);
        }
        return dirs.toArray(new String[0]);
    }
}

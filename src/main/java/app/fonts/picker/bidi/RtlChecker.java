/*
 * Decides whether a string reads right to left by scanning from its start.
 */
package app.fonts.picker.bidi;

public final class RtlChecker {
    public static final RtlChecker INSTANCE = new RtlChecker();

    // the first strongly directional character decides
    public final boolean isRtl(String str) {
        if (str == null) {
            return false;
        }
        int length = str.length();
        boolean z = false;
        int i = 0;
        while (i < length) {
            byte directionality = Character.getDirectionality(str.charAt(i));
            // Right-to-left, Arabic, and RTL embedding or override characters (1, 2, 16, 17) end
            // the scan with true.
            boolean z2 = (directionality == 1 || directionality == 2) || directionality == 16 || directionality == 17;
            if (z2) {
                return true;
            }
            // Left-to-right, LRE or LRO characters end it with false. Neutrals such as digits and
            // spaces are skipped, so null, empty or all-neutral strings give false.
            if (directionality == 0 || directionality == 14 || directionality == 15) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                return false;
            }
            i++;
        }
        return false;
    }
}

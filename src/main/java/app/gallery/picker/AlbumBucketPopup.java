/*
 * Holds process-wide static state for a guide shown in three stages, one per leave type: the leave
 * timestamps, the once-only shown flags, the handled and pending flags, and the current leave
 * type. Callers record a stage's leave time and call setLeaveType before reportGuideShown. That
 * method then checks the stage chosen by leaveType against its own timestamp and shown flag, and
 * sends one stat event with the elapsed milliseconds. The fields are plain statics with no
 * synchronization, and INSTANCE and the static accessors all read the same values.
 */
package app.gallery.picker;

import com.filter.camera.common.pref.CommonSharedPrefs;

import kotlin.jvm.internal.Intrinsics;
import app.stats.events.StatEventsKt;
import app.analytics3.AppUtils;

public final class AlbumBucketPopup {
    /**
     * Leave time in epoch milliseconds; 0 means not yet recorded, and reportGuideShown then skips
     * the first stage.
     */
    public static long firstLeaveTime = 0;
    /**
     * Once true, reportGuideShown never sends the second-stage event again; no shown code clears
     * it.
     */
    public static boolean secondShown = false;
    /**
     * The handled flags are only stored and returned through their accessors; nothing in this
     * class decides anything from them.
     */
    public static boolean firstHandled = false;
    public static boolean firstPending = false;
    public static boolean secondHandled = false;
    public static long secondLeaveTime = 0;
    public static boolean firstShown = false;
    public static long thirdLeaveTime = 0;
    public static boolean thirdHandled = false;
    public static boolean thirdShown = false;
    public static final AlbumBucketPopup INSTANCE = new AlbumBucketPopup();
    /** The guide's pop-up over a page, which the page closes once its goods are in. */
    public static final android.widget.PopupWindow instance = new android.widget.PopupWindow();
    /**
     * Selects which stage reportGuideShown checks; it starts at the first stage until setLeaveType
     * changes it.
     */
    public static LeaveType leaveType = LeaveType.FIREST_LEAVER;

    /**
     * Stores true under new_guider_finished through CommonSharedPrefs with the application
     * context; nothing in this class reads it back.
     */
    public final void markGuideFinished() {
        CommonSharedPrefs.putBoolean("new_guider", AppUtils.getContext(), "new_guider_finished", true);
    }

    // Reports the guide display once per leave type, only within a minute of the recorded leave time.
    public final void reportGuideShown() {
        switch (leaveType) {
            case FIREST_LEAVER:
                if (!firstShown) {
                    // Elapsed time since leaving, e.g. leave at 1000000 and now 1030000 gives
                    // 30000, which is under 60000, so it is reported as "30000"; at 60000 or more
                    // nothing is sent and firstShown stays false.
                    long currentTimeMillis = System.currentTimeMillis() - firstLeaveTime;
                    if (firstLeaveTime > 0 && currentTimeMillis < 60000) {
                        firstShown = true;
                        // The event name and the elapsed-time string are the only values passed
                        // that are not null or the fixed trailing int.
                        StatEventsKt.sendEvent("first_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(currentTimeMillis), null, null, null, null, null, 32254, null);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case SECOND_LEAVER:
                if (!secondShown) {
                    long currentTimeMillis2 = System.currentTimeMillis() - secondLeaveTime;
                    if (secondLeaveTime > 0 && currentTimeMillis2 < 60000) {
                        secondShown = true;
                        StatEventsKt.sendEvent("second_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(currentTimeMillis2), null, null, null, null, null, 32254, null);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case THIRED_LEAVER:
                if (!thirdShown) {
                    long currentTimeMillis3 = System.currentTimeMillis() - thirdLeaveTime;
                    if (thirdLeaveTime > 0 && currentTimeMillis3 < 60000) {
                        thirdShown = true;
                        StatEventsKt.sendEvent("third_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(currentTimeMillis3), null, null, null, null, null, 32254, null);
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Any other leave type reports nothing.
            default:
                break;
        }
    }

    public final void setFirstLeaveTime(long j) {
        firstLeaveTime = j;
    }

    public final void setSecondLeaveTime(long j) {
        secondLeaveTime = j;
    }

    public final void setThirdLeaveTime(long j) {
        thirdLeaveTime = j;
    }

    public final boolean isFirstPending() {
        return firstPending;
    }

    public final void setFirstPending(boolean z) {
        firstPending = z;
    }

    public final void setFirstHandled(boolean z) {
        firstHandled = z;
    }

    public final boolean isFirstHandled() {
        return firstHandled;
    }

    public final void setSecondHandled(boolean z) {
        secondHandled = z;
    }

    public final boolean isSecondHandled() {
        return secondHandled;
    }

    public final void setThirdHandled(boolean z) {
        thirdHandled = z;
    }

    public final boolean isThirdHandled() {
        return thirdHandled;
    }

    /**
     * Always false.
     */
    public final boolean isReserved() {
        return false;
    }

    public final void setLeaveType(LeaveType leaveType2) {
        // Throws on null, so leaveType is never null and the switch in reportGuideShown cannot
        // fail on it.
        Intrinsics.checkNotNullParameter(leaveType2, "<set-?>");
        leaveType = leaveType2;
    }
}

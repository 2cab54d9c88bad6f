/*
 * Declares three constants, FIREST_LEAVER through THIRED_LEAVER, with ordinals zero to two.
 */
package app.gallery.picker;

public enum LeaveType {
    FIREST_LEAVER, SECOND_LEAVER, THIRED_LEAVER
}

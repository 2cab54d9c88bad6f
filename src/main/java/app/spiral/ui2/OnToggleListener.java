/*
 * Callback telling a panel to be shown (true) or hidden (false).
 */
package app.spiral.ui2;

public interface OnToggleListener {

    void onToggle(boolean isShow);
}

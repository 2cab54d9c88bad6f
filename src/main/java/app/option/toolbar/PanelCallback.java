/*
 * Every method is an empty default, so an implementer overrides only what its layout needs.
 * refresh, onSelectionChanged, refreshItem and onItemsChanged all route to refreshItems, so
 * overriding that one method makes all four redraw.
 */
package app.option.toolbar;

import app.camera.menu.item.MenuEntry;

/**
 * The camera menu bar a CameraPanel and its menu items report to. The menu layouts (top, right and
 * main-page) each implement the part they show; what one leaves out does nothing, and the item
 * changes redraw the bar through refreshItems.
 */
public interface PanelCallback {

    default void setEnabled(boolean enabled) {
    }

    default void updateSwitch() {
    }

    default void onPanelReady(CameraPanel panel) {
    }

    default void onEntrySelected(MenuEntry entry) {
    }

    /**
     * CameraPanel calls this after each state change, such as setAllEnabled or activateCrop.
     */
    default void refresh() {
        refreshItems();
    }

    default void onIndexChanged(int index) {
    }

    default void onEntryAdded(MenuEntry entry) {
    }

    default void onSelectionChanged() {
        refreshItems();
    }

    default void refreshItem(MenuEntry entry) {
        refreshItems();
    }

    default void onItemSelected(MenuEntry entry) {
    }

    /**
     * Empty by default, so without an override none of the four forwarding methods has any effect.
     */
    default void refreshItems() {
    }

    default void onItemsChanged() {
        refreshItems();
    }

    default void setPanel(CameraPanel panel) {
    }

    default void setCameraPanel(CameraPanel panel) {
    }

    default void onStateChanged(boolean past) {
    }

    default void onDismiss() {
    }

    default void dismiss() {
    }

    default void collapse(MenuEntry item) {
    }

    default void collapsePanel(MenuEntry item) {
    }

    default void setIconTint(int tint) {
    }

    default void onMenuEntryUpdated(MenuEntry entry) {
    }

    default void onCameraSwitched(boolean isFront) {
    }

    default void onOrientationChanged(int orientation) {
    }

    default void setNoSetting(boolean noSetting) {
    }

    default void onChange(int index) {
    }
}

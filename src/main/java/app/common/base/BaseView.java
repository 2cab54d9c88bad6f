package app.common.base;

/** A panel's host while a value bar of the panel is dragged (the blur panel's size and direction bars). */
public interface BaseView {
    void onStartTracking();

    void onStopTracking();
}

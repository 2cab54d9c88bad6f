/*
 * Callbacks for camera readiness, index selection, page changes and state changes.
 */
package app.camera.view;

public interface BaseListAdapter {
    void onCameraReady();

    void onIndexSelected(int index);

    void onPageChanged(int page, boolean animated);

    void onStateChanged(int state);
}

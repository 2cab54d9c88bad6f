package app.camera.lib.ui.widget.progress;

/** Hears the filter strength bar: the value while it moves, a drag's start, and the value where it stops. */
public interface ProgressRequestBody {
    void onProgressChanged(int progress);

    void onStartTrackingTouch();

    void onStopTrackingTouch(int progress);
}

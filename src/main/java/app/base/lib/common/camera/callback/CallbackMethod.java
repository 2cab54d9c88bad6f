package app.base.lib.common.camera.callback;

/** Told how far a run of steps has come and when it is done. */
public interface CallbackMethod {
    void onDone();

    void onProgress(int index, int total);
}

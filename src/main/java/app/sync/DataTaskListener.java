package app.sync;

public interface DataTaskListener {

    default void onStart() {
    }

    default void onFinish() {
    }

    /** The task's work is done (for a download: the file is in place). */
    void onSuccess();

    void onFailure();
}

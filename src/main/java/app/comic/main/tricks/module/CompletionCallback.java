package app.comic.main.tricks.module;

/** A tricks page told that the system dialogs close (home or recent apps pressed). */
public interface CompletionCallback {
    void onCloseSystemDialogs();
}

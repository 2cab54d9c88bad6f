package app.comic.main.tricks.module;

/** A tricks page that hears the system back first; true when it handled it. */
public interface BackPressHandler {
    boolean onBackPressed();
}

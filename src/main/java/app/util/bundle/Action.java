package app.util.bundle;

/** An action an {@link ActionBuilder} builds: performing it sends its values as an event. */
public interface Action {
    void perform();
}

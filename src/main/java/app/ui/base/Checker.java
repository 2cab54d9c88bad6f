package app.ui.base;

public interface Checker {
    boolean check();
}

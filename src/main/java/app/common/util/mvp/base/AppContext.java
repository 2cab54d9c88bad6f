package app.common.util.mvp.base;

/** The screen that hosts a presenter. */
public interface AppContext {
}

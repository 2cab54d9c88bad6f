package app.core.common.module.ui.util.page;

/** A page that says whether its host should leave the status bar as it is. */
public interface AppContext {
    boolean isStatusBarSkipped();
}

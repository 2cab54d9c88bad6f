package app.lib.base.module.cache.data.home.context;

/** What app.lib.base.module.cache.ui.home.AppConfig holds; no member of it is called. */
public class AppContext {
}

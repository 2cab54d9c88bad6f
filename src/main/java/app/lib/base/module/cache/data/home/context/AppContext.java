package app.lib.base.module.cache.data.home.context;

/** What app.lib.base.module.cache.ui.home.AppConfig holds; the first commit calls no member of it. */
public class AppContext {
}

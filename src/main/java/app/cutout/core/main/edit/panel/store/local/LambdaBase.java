package app.cutout.core.main.edit.panel.store.local;

/** A store panel's page as its host drives it: shown, hidden, refreshed, a picture selected, registered. */
public interface LambdaBase {
    void onVisible();

    void onInvisible();

    void onRefresh();

    void onSelected(int catId, String path);

    void onRegister();
}

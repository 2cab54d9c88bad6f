package app.wallpaper.ui.callback;

public interface ItemCallback {
    void onClear();

    void onItemChanged(int i);

    void onItemSelected(int i);

    void onRefresh();

    void onRemoved(int i);
}

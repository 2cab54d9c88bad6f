package app.ads.callback2;

/**
 * Hears a filter list: an item tapped, an item ready and chosen (to be applied), and the strength bar.
 * The lists call the chosen item under several names (onSelected, onItemSelect, onItemDownload once it
 * is downloaded, onFilterClick); each hands on to onItemSelected, and the strength bar's onFilterProgress
 * to onSeek, so a listener implements the one member. A listener implements only what it hears.
 */
public interface FilterActionListener<T> {

    default void onItemClick(int position) {
    }

    default void onItemClick(int position, T item) {
    }

    default void onItemSelected(int position, T item) {
    }

    default void onSelected(int position, T item) {
        onItemSelected(position, item);
    }

    default void onItemSelect(int position, T item) {
        onItemSelected(position, item);
    }

    default void onItemDownload(int position, T item) {
        onItemSelected(position, item);
    }

    default void onFilterClick(int position, T item) {
        onItemSelected(position, item);
    }

    default void onSeek(int progress) {
    }

    default void onFilterProgress(int progress) {
        onSeek(progress);
    }
}

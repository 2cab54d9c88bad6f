package app.editor.filter.lib.base.listener;

/** Hears the filter list: a filter chosen (ready to apply) and the intensity changed. */
public interface OnFilterListener<T> {
    void onIntensityChanged(int progress);

    void onFilterSelect(int position, T entity);
}

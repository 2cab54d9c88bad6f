package app.editor.filter.lib.base.listener;

/** Hears a click on an entry of a list. */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T entity);
}

/*
 * Click callback for an item that takes no arguments.
 */
package app.album.ui.picker.adapter;

public interface OnItemClickListener {
    void onClick();
}

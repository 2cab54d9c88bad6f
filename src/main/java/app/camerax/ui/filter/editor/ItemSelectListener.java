/*
 * Turns a spinner selection into an effect change: the position indexes the same VideoEffect list
 * whose names filled the adapter, so both lists must keep the same order and length.
 */
package app.camerax.ui.filter.editor;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.camerax.ui.filter.VideoEffect;

public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {

    public final List<VideoEffect> filters;
    public final AppConfig fragment;

    public ItemSelectListener(List<VideoEffect> filters, AppConfig fragment) {
        this.filters = filters;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        VideoEffect effect = filters.get(position);
        // Goes through setEffect, so choosing the effect already in use changes nothing.
        fragment.setEffect(effect);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

/*
 * Callback interface an app plugs into the picker. It takes ad loading, resume and pause, item
 * loading and binding, and selection by position. It also supplies view holders for a
 * BaseListAdapter and is attached to a RecyclerView with a url and a PictureSelectListener.
 */
package app.gallery.ui.picker.select;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.paging.BaseListAdapter;

public interface AppContext {
    void loadAd();

    void onResume();

    void onPause();

    void loadItems(List<Object> items, Context context);

    void onItemSelected(int position);

    BaseListAdapter.BaseViewHolder createViewHolder(ViewGroup parent, Function1<? super Integer, Unit> transform);

    void bindItems(List<Object> items, Context context);

    void attach(RecyclerView recyclerView, String url, PictureSelectListener adapter);
}

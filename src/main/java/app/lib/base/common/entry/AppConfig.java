package app.lib.base.common.entry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.gallery.ui.picker.select.AppContext;
import app.gallery.ui.picker.select.PictureSelectListener;
import app.paging.BaseListAdapter;

/** The settings entries' picker feed config: the picker's list shows the photos only, with no native ad rows. */
public final class AppConfig implements AppContext {
    @Override
    public void loadAd() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void loadItems(List<Object> items, Context context) {
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public BaseListAdapter.BaseViewHolder createViewHolder(ViewGroup parent, Function1<? super Integer, Unit> transform) {
        return new BaseListAdapter.BaseViewHolder(new View(parent.getContext()));
    }

    @Override
    public void bindItems(List<Object> items, Context context) {
    }

    @Override
    public void attach(RecyclerView recyclerView, String url, PictureSelectListener adapter) {
    }
}

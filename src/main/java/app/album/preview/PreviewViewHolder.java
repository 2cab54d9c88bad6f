/*
 * Wraps an item view for BaseListAdapter; bind ignores the position and changes nothing.
 */
package app.album.preview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;

public class PreviewViewHolder extends BaseListAdapter.BaseViewHolder {

    public PreviewViewHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
    }

    public void bind(int i) {
    }
}

/*
 * Row holder for a section title: it finds titleView once and, on bind, shows the given string in
 * it, doing nothing when the layout has no such view.
 */
package app.album.adapter;

import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.paging.BaseListAdapter;
import app.gallery.ui.picker.R;
import kotlin.jvm.internal.Intrinsics;

public final class TitleHolder extends BaseListAdapter.BaseViewHolder {
    public final TextView titleView;

    public TitleHolder(@NotNull View v, @Nullable CameraListener listener) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        titleView = itemView.findViewById(R.id.titleView);
    }

    public final void bind(String bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (titleView != null) titleView.setText(bean);
    }
}

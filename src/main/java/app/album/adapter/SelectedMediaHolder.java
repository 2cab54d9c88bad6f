/*
 * Holds the three views of a selected-picture row: delete icon, order number and cover. They are
 * found once at construction, so binding in SelectedAlbumAdapter does no view lookups.
 * findViewById gives null when the layout lacks an id, which is why the adapter null-checks each
 * getter result.
 */
package app.album.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.gallery.ui.picker.R;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedMediaHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteView;
    public final TextView indicatorView;
    public final ImageView coverView;
    public SelectedMediaHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.deleteView = itemView.findViewById(R.id.iv_delete);
        this.indicatorView = itemView.findViewById(R.id.tv_indicator);
        this.coverView = itemView.findViewById(R.id.iv_album_cover);
    }

    public final ImageView getDeleteView() {
        return this.deleteView;
    }

    public final TextView getIndicatorView() {
        return this.indicatorView;
    }

    public final ImageView getCoverView() {
        return this.coverView;
    }
}

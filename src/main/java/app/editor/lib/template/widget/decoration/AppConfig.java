package app.editor.lib.template.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even spacing around each card of a template list. */
public final class AppConfig extends RecyclerView.ItemDecoration {
    private final int spacing;

    public AppConfig(float spacing) {
        this.spacing = Math.round(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}

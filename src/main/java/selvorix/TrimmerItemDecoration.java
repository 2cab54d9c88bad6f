package selvorix;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The margins before the first and after the last frame of the video trimmer's strip, where its handles sit. */
public final class TrimmerItemDecoration extends RecyclerView.ItemDecoration {
    private final int startMargin;
    private final int endMargin;
    private int itemCount;

    public TrimmerItemDecoration(int startMargin, int endMargin, int itemCount) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.itemCount = itemCount;
    }

    /** The strip's new frame count (CropVideoTrimmerView calls it under this name). */
    public void setStartTime(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(position == 0 ? startMargin : 0, 0, position == itemCount - 1 ? endMargin : 0, 0);
    }
}

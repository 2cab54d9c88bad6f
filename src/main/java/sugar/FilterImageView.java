package sugar;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;

/** The effect picker's photo: the picked effect's filter is drawn over it once the view is refreshed. */
public class FilterImageView extends ImageCanvasLayout {
    public ColorFilter filter;

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(ColorFilter filter) {
        this.filter = filter;
    }

    public void refresh() {
        imageView.setColorFilter(filter);
    }
}

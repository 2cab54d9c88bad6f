package c.x.r;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * Round-cornered RelativeLayout: clips its children to a rounded outline (the collage swatches,
 * picked-photo thumbnails and ad containers sit in one).
 */
public class rarl extends RelativeLayout {

    public float radius;

    public rarl(Context context) {
        this(context, null);
    }

    public rarl(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}

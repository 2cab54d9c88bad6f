// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only by JitPack, not Maven Central):
// the zoomable image view that PhotoPreviewActivityBinding binds; it shows the image as an ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

package sugar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The picture a camerax effect or sticker page shows above its list (the pages' bindings name it). */
public class ImagePreviewView extends FilterImageView {
    public ImagePreviewView(Context context) {
        super(context);
    }

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

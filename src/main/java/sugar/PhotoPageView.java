package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The page view of a photo: shows a bitmap; a touch on it goes to its down listener. */
public class PhotoPageView extends AppCompatImageView {

    public PhotoPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void refresh() {
        invalidate();
    }

    public void setDownListner(OnTouchListener listener) {
        setOnTouchListener(listener);
    }
}

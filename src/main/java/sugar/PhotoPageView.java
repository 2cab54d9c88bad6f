package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The page view of a photo: shows a bitmap; a touch on it goes to its down listener. */
public class PhotoPageView extends AppCompatImageView {

    /** The host of a gallery's pages; the pages call none of its members. */
    public interface AdEventCallback {
    }

    public AdEventCallback listener;
    public boolean zoomEnabled;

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

    public void setListener(AdEventCallback listener) {
        this.listener = listener;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /** Lets go of the picture when the page is taken out. */
    public void recycle() {
        setImageDrawable(null);
    }

    // The whole picture is shown (it is not zoomed), so a touch is always at both of its edges
    public boolean hitLeftEdge(float x, float y) {
        return true;
    }

    public boolean hitRightEdge(float x, float y) {
        return true;
    }
}

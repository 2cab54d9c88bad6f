package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * The photo, fitted in the middle, under the views added over it (the camera sticker editor's stickers); the camerax
 * pages' bindings name it ImagePreviewView.
 */
public class ImageCanvasLayout extends FrameLayout {
    public final ImageView imageView;

    public ImageCanvasLayout(Context context) {
        this(context, null);
    }

    public ImageCanvasLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            imageView.setImageURI(uri);
        }
    }

    /** The photo as it shows, at this view's size, without the views over it. */
    public Bitmap capture() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        return bitmap;
    }
}

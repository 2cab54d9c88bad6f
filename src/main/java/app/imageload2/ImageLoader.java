/*
 * Abstract image-loading contract left to implementations. load overloads take a url, an optional
 * Builder callback and optional maxWidth/maxHeight bounds. loadTo overloads name an ImageView as
 * the target, and clear takes only a Context.
 */
package app.imageload2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void load(Context context, String url);

    public abstract void load(Context context, String url, Builder builder);

    public abstract void load(Context context, String url, int maxWidth,int maxHeight);

    public abstract void load(Context context, String url, Builder builder, int maxWidth,int maxHeight);
    
    public abstract void loadTo(Context context, String url, ImageView imageView);
    
    public abstract void loadTo(Context context, String url, ImageView imageView, int maxWidth,int maxHeight);
    
    public abstract void clear(Context context);

    /**
     * Callback used by the Builder overloads: onSuccess receives a Bitmap, and onFailure receives
     * an error string.
     */
    public interface Builder {

        public void onSuccess(Bitmap bitmap);
        
        public void onFailure(String error);
    }

}

/*
 * Loads an image URL into an ImageView through Glide, using a request manager matched to the
 * view's context. load asks getRequestManager for a manager and skips the request when none comes
 * back. It swallows every error, so a failed load never reaches the caller and only leaves the
 * view unchanged.
 */
package app.imageload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.base.Optional;

public class AppConfig {
    /**
     * Load image
     */
    public static void load(@Nullable String imageUrl, @NonNull ImageView target) {
        try {
            Context context = target.getContext();
            Optional<RequestManager> manager = AppConfig.getRequestManager(context);
            if (manager.isPresent()) {
                manager.get()
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(target);
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Get request manager
     */
    @NonNull
    public static Optional<RequestManager> getRequestManager(@Nullable Context context) {
        // A null context yields absent, so load makes no request.
        if (context == null) {
            return Optional.absent();
        } else if (context instanceof Application) {
            return Optional.of(Glide.with(context));
        } else if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // Glide.with throws for a destroyed activity, so absent is returned instead of a
            // manager.
            if (activity.isDestroyed()) {
                return Optional.absent();
            }
            return Optional.of(Glide.with(activity));
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return Optional.absent();
            }
            return Optional.of(Glide.with(activity));
        } else if (context instanceof ContextWrapper) {
            // This must be below Activity + Application + FragmentActivity
            return AppConfig.getRequestManager(((ContextWrapper) context).getBaseContext());
        }
        // Reached for contexts that are neither Application, Activity nor ContextWrapper. The
        // application context ties the request to the app's lifetime.
        return Optional.of(Glide.with(context.getApplicationContext()));
    }
}

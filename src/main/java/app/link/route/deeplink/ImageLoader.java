/*
 * Loads images into ImageViews with Glide, optionally rewriting remote URLs to request webp or a
 * resized webp. loadSafe and displayImage lead into loadInto, which starts a request only when the
 * view belongs to a live Activity. loadResized builds its own URL and skips that check. Each
 * $default method fills in omitted arguments from a bit mask, where each bit marks one parameter
 * as left out. WHITELIST is shared state that appendWebpFormat reads through isWhitelisted.
 */
package app.link.route.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ImageLoader {
    // URLs starting with these prefixes are never rewritten to request webp
    public static final ArrayList<String> WHITELIST = CollectionsKt.arrayListOf(new String[]{"https://platform-lookaside.fbsbx.com/"});

    // Applies the default arguments of loadInto selected by the bit mask
    public static void loadInto$default(ImageView imageView, String url, int placeholderRes, int errorRes, DiskCacheStrategy diskCacheStrategy, boolean useWebp, boolean useCustomTarget, int defaultsMask, Object marker) {
        // Bits 4, 8, 0x10, 0x20 and 0x40 mark placeholderRes, errorRes, diskCacheStrategy, useWebp
        // and useCustomTarget as omitted. Their defaults are 0, 0, AUTOMATIC, true and false.
        int placeholder = (defaultsMask & 4) != 0 ? 0 : placeholderRes;
        int error = (defaultsMask & 8) != 0 ? 0 : errorRes;
        DiskCacheStrategy strategy;
        if ((defaultsMask & 0x10) != 0) {
            strategy = DiskCacheStrategy.AUTOMATIC;
            Intrinsics.checkNotNullExpressionValue(strategy, "AUTOMATIC");
        } else {
            strategy = diskCacheStrategy;
        }
        loadInto(imageView, url, placeholder, error, strategy, (defaultsMask & 0x20) != 0 ? true : useWebp, (defaultsMask & 0x40) == 0 ? useCustomTarget : false);
    }

    public static final void displayImage(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Mask 124 is 4|8|0x10|0x20|0x40, so every optional argument takes its default: no
        // placeholder or error image, AUTOMATIC caching, the webp rewrite on and the plain
        // ImageView target.
        loadInto$default(imageView, url, 0, 0, null, false, false, 124, null);
    }

    // Applies the default arguments of loadSafe selected by the bit mask
    public static void loadSafe$default(ImageView imageView, String url, int placeholderRes, int errorRes, DiskCacheStrategy diskCacheStrategy, boolean useWebp, boolean useCustomTarget, int defaultsMask, Object marker) {
        // These bits sit one place lower than in loadInto$default: 2, 4, 8, 0x10 and 0x20 cover
        // the same five parameters, with the same defaults.
        int placeholder = (defaultsMask & 2) != 0 ? 0 : placeholderRes;
        int error = (defaultsMask & 4) != 0 ? 0 : errorRes;
        DiskCacheStrategy strategy;
        if ((defaultsMask & 8) != 0) {
            strategy = DiskCacheStrategy.AUTOMATIC;
            Intrinsics.checkNotNullExpressionValue(strategy, "AUTOMATIC");
        } else {
            strategy = diskCacheStrategy;
        }
        loadSafe(imageView, url, placeholder, error, strategy, (defaultsMask & 0x10) != 0 ? true : useWebp, (defaultsMask & 0x20) == 0 ? useCustomTarget : false);
    }

    public static final void loadSafe(ImageView imageView, String url, int placeholderRes, int errorRes, DiskCacheStrategy diskCacheStrategy, boolean useWebp, boolean useCustomTarget) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
        // A null or empty url never reaches Glide; the error resource is set on the view directly.
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(errorRes);
        } else {
            loadInto(imageView, url, placeholderRes, errorRes, diskCacheStrategy, useWebp, useCustomTarget);
        }
    }

    public static final void loadInto(final ImageView imageView, String url, int placeholderRes, int errorRes, DiskCacheStrategy diskCacheStrategy, boolean useWebp, boolean useCustomTarget) {
        Activity activity;
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
        Ref.LongRef startTime = new Ref.LongRef();
        startTime.element = System.currentTimeMillis();
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        // The Activity is found either as the context itself or as the direct base of a
        // ContextWrapper. Deeper wrapper chains are not unwrapped, and in that case the load is
        // skipped.
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            activity = (Activity) context;
        } else {
            activity = null;
            if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                activity = null;
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                }
            }
        }
        // Glide refuses to start a load for a destroyed Activity, so a view without a live
        // Activity gets nothing and keeps whatever it was showing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Both branches apply centerCrop and dontAnimate. This branch draws through the callbacks
        // below instead of letting Glide set the view directly.
        if (useCustomTarget) {
            // Placeholders are shown with FIT_CENTER; the view's own scale type is restored for the loaded image
            Glide.with(activity).load(useWebp ? appendWebpFormat(url) : url).placeholder(placeholderRes).error(errorRes).diskCacheStrategy(diskCacheStrategy).centerCrop().dontAnimate().into(new CustomTarget<Drawable>() {
                // Read when the target is built, before onLoadStarted switches the view to
                // FIT_CENTER. It therefore holds the scale type the view had when loadInto was
                // called.
                public final ImageView.ScaleType originalScaleType = imageView.getScaleType();

                @Override
                public void onLoadCleared(Drawable drawable) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadStarted(Drawable drawable) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadFailed(Drawable drawable) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageDrawable(drawable);
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Intrinsics.checkNotNullParameter(resource, "resource");
                    imageView.setScaleType(this.originalScaleType);
                    imageView.setImageDrawable(resource);
                }
            });
            return;
        }
        // Unlike the custom-target branch, this branch also raises the request to HIGH priority.
        Ref.ObjectRef<String> finalUrl = new Ref.ObjectRef<>();
        finalUrl.element = useWebp ? appendWebpFormat(url) : url;
        Glide.with(activity).load((String) finalUrl.element).placeholder(placeholderRes).error(errorRes).diskCacheStrategy(diskCacheStrategy).centerCrop().dontAnimate().priority(Priority.HIGH).addListener(new RequestListener<Drawable>() {
            // Returning false from both callbacks keeps Glide's normal handling, so Glide still
            // sets the error or loaded drawable on the view.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    /** The url as a Glide model: none for an empty one, so that the request shows its error image. */
    public static final GlideUrl toGlideUrl(String url) {
        return url == null || url.isEmpty() ? null : new GlideUrl(url);
    }

    /**
     * A non-null url gets the query parameter unless it ends in webp, does not start with http, or
     * is whitelisted; all checks are case-sensitive. For example, an http url ending in a.png
     * becomes a.png?format=webp, while one already ending in a.png?s=1 gets &format=webp appended
     * instead.
     */
    public static final String appendWebpFormat(String url) {
        Boolean endsWithWebp = url == null ? null : Boolean.valueOf(StringsKt.endsWith(url, "webp", false));
        if (!Intrinsics.areEqual(endsWithWebp, Boolean.TRUE)
                && !Intrinsics.areEqual(url == null ? null : Boolean.valueOf(StringsKt.startsWith(url, "http", false)), Boolean.FALSE)
                && !isWhitelisted(url)) {
            url = new StringBuilder().append((Object) url)
                    .append(Intrinsics.areEqual(url != null ? Boolean.valueOf(StringsKt.contains(url, "?", false)) : null, Boolean.TRUE) ? "&" : "?")
                    .append("format=webp").toString();
        } else if (url == null) {
            url = "";
        }
        return url;
    }

    /**
     * A url matches when it contains any WHITELIST entry anywhere, not only at its start. A null
     * url never matches.
     */
    public static final boolean isWhitelisted(String url) {
        if (url == null) {
            return false;
        }
        Iterator<String> iterator = WHITELIST.iterator();
        while (iterator.hasNext()) {
            if (StringsKt.contains(url, (String) iterator.next(), false)) {
                return true;
            }
        }
        return false;
    }

    public static final void loadResized(ImageView imageView, int width, int height, String url, float scale, int placeholderRes, int errorRes, DiskCacheStrategy diskCacheStrategy, RequestListener<Drawable> listener) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
        // A null url returns without touching the view, unlike loadSafe, which shows the error
        // image.
        if (url == null) {
            return;
        }
        // Any existing query is dropped first, whatever the scheme.
        String resizedUrl;
        if (StringsKt.contains(url, "?", false)) {
            resizedUrl = StringsKt.substringBefore(url, "?", url);
        } else {
            resizedUrl = url;
        }
        // Remote images get the size and format query parameters
        if (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "https", false)) {
            // Sizes are scaled and then truncated. Width 200, height 100 and scale 1.5 give
            // w=300&h=150, so a url ending in p.jpg?x=1 becomes
            // p.jpg?mode=0&w=300&h=150&format=webp.
            resizedUrl = resizedUrl + "?mode=0&w=" + (int) (width * scale) + "&h=" + (int) (height * scale) + "&format=webp";
        }
        // Glide is bound to the view's context directly here, with no centerCrop and none of
        // loadInto's Activity lookup or liveness check.
        if (listener != null) {
            Glide.with(imageView.getContext()).load(resizedUrl).placeholder(placeholderRes).error(errorRes).addListener(listener).diskCacheStrategy(diskCacheStrategy).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(resizedUrl).placeholder(placeholderRes).error(errorRes).diskCacheStrategy(diskCacheStrategy).into(imageView);
        }
    }

    // Applies the default arguments of loadResized selected by the bit mask
    public static void loadResized$default(ImageView imageView, int width, int height, String url, float scale, int placeholderRes, int errorRes, DiskCacheStrategy diskCacheStrategy, RequestListener listener, int defaultsMask, Object marker) {
        // Bits 8 through 0x80 mark scale, placeholderRes, errorRes, diskCacheStrategy and listener
        // as omitted. They default to 1.0, 0, 0, ALL (not AUTOMATIC as in the other loaders) and
        // null.
        float resolvedScale = (defaultsMask & 8) != 0 ? 1.0F : scale;
        int placeholder = (defaultsMask & 0x10) != 0 ? 0 : placeholderRes;
        int error = (defaultsMask & 0x20) != 0 ? 0 : errorRes;
        DiskCacheStrategy strategy;
        if ((defaultsMask & 0x40) != 0) {
            strategy = DiskCacheStrategy.ALL;
            Intrinsics.checkNotNullExpressionValue(strategy, "ALL");
        } else {
            strategy = diskCacheStrategy;
        }
        loadResized(imageView, width, height, url, resolvedScale, placeholder, error, strategy, (defaultsMask & 0x80) != 0 ? null : listener);
    }
}

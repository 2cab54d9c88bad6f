/*
 * Shows two tappable banner images side by side and reports analytics events when they are shown
 * and clicked. setCards takes the first two Banner2 items from a list, stores them in
 * firstCardBean and secondCardBean, and loads each image through loadCardImage with Glide. A click
 * goes through onClick, which throttles it and routes it by view id to onFirstCardClick or
 * onSecondCardClick. Those handlers read the stored beans at click time, so setCards (or the
 * setters) must have run before a click has anything to report. initView must run first, as the
 * constructor does, because every other method looks up the inflated child views.
 */
package app.card.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.base.Banner2;
import app.link.route.deeplink.CrossAppHelper;
import app.link.route.deeplink.StringDecoder;
import app.deeplink2.DeepLinkNavigator;
import app.camera.util.TimeThrottle;
import app.analytics3.AppUtils;

public final class CardPairView extends FrameLayout implements View.OnClickListener {
    /**
     * The two fields are read fresh on every click, so replacing a bean through its setter changes
     * what the next click reports without reloading the image that is shown.
     */
    @Nullable
    public Banner2 secondCardBean;
    @Nullable
    public Banner2 firstCardBean;

    public CardPairView(@NotNull Context context) {
        super(context);
        initView(context);
    }

    @Nullable
    public final Banner2 getFirstCardBean() {
        return firstCardBean;
    }

    @Nullable
    public final Banner2 getSecondCardBean() {
        return secondCardBean;
    }

    /**
     * Clicks refused by TimeThrottle.isAllowed(1000L) are dropped before the id is checked. A null
     * view, or any id other than the two card images, does nothing.
     */
    @Override
    public void onClick(@Nullable View v) {
        if (!TimeThrottle.isAllowed(1000L)) {
            return;
        }
        final Integer valueOf = v == null ? null : v.getId();
        if (valueOf != null && valueOf == com.filter.camera.lite.R.id.card_first) {
            onFirstCardClick();
        } else if (valueOf != null && valueOf == com.filter.camera.lite.R.id.card_second) {
            onSecondCardClick();
        }
    }

    public final void setFirstCardBean(@Nullable Banner2 banner2) {
        firstCardBean = banner2;
    }

    public final void setSecondCardBean(@Nullable Banner2 banner2) {
        secondCardBean = banner2;
    }

    /**
     * Sends a display event for the banner, then starts an asynchronous Glide load whose callbacks
     * set both the drawable and the scale type on the given view.
     */
    public final void loadCardImage(final ImageView imageView, Banner2 banner2) {
        String id = banner2 == null ? null : banner2.getId();
        // The event is sent before the url check, so a banner with no image url is still reported.
        CrossAppHelper.sendEventWithCode$default(StringDecoder.decode(""), null, null, id, null, StringDecoder.decode(""), null, null, null, null, null, 2006, null);
        String imageUrl = banner2.getImageUrl();
        // With no url, the view keeps whatever drawable it already had, including an image from an
        // earlier setCards call.
        if (imageUrl == null) {
            return;
        }
        // The url is passed through appendWebpFormat before loading. DiskCacheStrategy.DATA caches
        // the fetched source bytes. The optional WebpDrawable transform center-crops animated WebP
        // results. The same drawable is used as both placeholder and error image.
        Glide.with(imageView.getContext())
                .load(app.link.route.deeplink.ImageLoader.appendWebpFormat(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                .placeholder(R.drawable.hv)
                .error(R.drawable.hv)
                .into(new CustomTarget<Drawable>() {
                    // Placeholder, cleared and failed states use CENTER_CROP, so the placeholder
                    // fills the card. Only a loaded image switches to FIT_CENTER in
                    // onResourceReady.
                    @Override // com.bumptech.glide.request.target.Target
                    public void onLoadCleared(@Nullable Drawable drawable) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(drawable);
                    }

                    @Override // com.bumptech.glide.request.target.Target
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(drawable);
                    }

                    @Override // com.bumptech.glide.request.target.Target
                    public void onLoadFailed(@Nullable Drawable drawable) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(drawable);
                    }

                    @Override // com.bumptech.glide.request.target.Target
                    public void onLoadStarted(@Nullable Drawable drawable) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Shares its logic with onSecondCardClick, so a change here normally has to be made in both.
     * It records the click on the bean, sends a generic click event, then sends a second event
     * carrying the bean's url.
     */
    public final void onFirstCardClick() {
        Banner2 banner2 = firstCardBean;
        if (banner2 != null) {
            Context context = AppUtils.getContext();
            banner2.trackClick(context, StringDecoder.decode(""));
        }
        String decode = StringDecoder.decode("");
        String decode2 = StringDecoder.decode("");
        // This event is sent even when firstCardBean is null. Only trackClick and the second event
        // are skipped for a null bean.
        CrossAppHelper.sendEvent$default(decode, null, null, null, decode2, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 130990, null);
        Banner2 banner22 = firstCardBean;
        if (banner22 != null) {
            // The label depends on isTypeZero. For the url, a bidding bean with a non-blank url is
            // reported as resolveBid(url). A bidding bean with a null or blank url, and any
            // non-bidding bean, reports getUrl() unchanged, which may be null.
            String decode3 = banner22.isTypeZero() ? StringDecoder.decode("") : StringDecoder.decode("");
            String str2;
            if (banner22.isBidding()) {
                String url = banner22.getUrl();
                // bidding cards report the resolved url when one is set
                if (url != null && !StringsKt.isBlank(url)) {
                    DeepLinkNavigator.Companion companion = DeepLinkNavigator.instance;
                    String url2 = banner22.getUrl();
                    str2 = companion.resolveBid(url2);
                } else {
                    str2 = banner22.getUrl();
                }
            } else {
                str2 = banner22.getUrl();
            }
            CrossAppHelper.sendEvent$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""), str2, null, decode3, null, null, null, StringDecoder.decode(""), null, null, null, null, null, null, 129958, null);
        }
    }

    /**
     * Same steps as onFirstCardClick, applied to secondCardBean.
     */
    public final void onSecondCardClick() {
        Banner2 banner2 = secondCardBean;
        if (banner2 != null) {
            Context context = AppUtils.getContext();
            banner2.trackClick(context, StringDecoder.decode(""));
        }
        String decode = StringDecoder.decode("");
        String decode2 = StringDecoder.decode("");
        CrossAppHelper.sendEvent$default(decode, null, null, null, decode2, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 130990, null);
        Banner2 banner22 = secondCardBean;
        if (banner22 != null) {
            String decode3 = banner22.isTypeZero() ? StringDecoder.decode("") : StringDecoder.decode("");
            String str2;
            if (banner22.isBidding()) {
                String url = banner22.getUrl();
                // bidding cards report the resolved url when one is set
                if (url != null && !StringsKt.isBlank(url)) {
                    DeepLinkNavigator.Companion companion = DeepLinkNavigator.instance;
                    String url2 = banner22.getUrl();
                    str2 = companion.resolveBid(url2);
                } else {
                    str2 = banner22.getUrl();
                }
            } else {
                str2 = banner22.getUrl();
            }
            CrossAppHelper.sendEvent$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""), str2, null, decode3, null, null, null, StringDecoder.decode(""), null, null, null, null, null, null, 129958, null);
        }
    }

    /**
     * Inflates the layout into this view and registers this view as the click listener for both
     * card images. onClick depends on that registration.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.a1j, this);
        ((ImageView) findViewById(com.filter.camera.lite.R.id.card_first)).setOnClickListener(this);
        ((ImageView) findViewById(com.filter.camera.lite.R.id.card_second)).setOnClickListener(this);
    }

    public final void setCards(@NotNull List<Banner2> list) {
        // With two or more items, only indexes 0 and 1 are used and the row is made VISIBLE (0).
        // With fewer, the row is set to GONE (8), and the beans from an earlier call are left in
        // place rather than cleared.
        if (list.size() >= 2) {
            ((LinearLayout) findViewById(com.filter.camera.lite.R.id.ll_card_layout)).setVisibility(0);
            firstCardBean = list.get(0);
            secondCardBean = list.get(1);
            ImageView imageView = (ImageView) findViewById(com.filter.camera.lite.R.id.card_first);
            Banner2 banner2 = firstCardBean;
            loadCardImage(imageView, banner2);
            ImageView imageView2 = (ImageView) findViewById(com.filter.camera.lite.R.id.card_second);
            Banner2 banner22 = secondCardBean;
            loadCardImage(imageView2, banner22);
            return;
        }
        ((LinearLayout) findViewById(com.filter.camera.lite.R.id.ll_card_layout)).setVisibility(8);
    }
}

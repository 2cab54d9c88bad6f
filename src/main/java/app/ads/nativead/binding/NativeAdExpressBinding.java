/*
 * Wraps the views of the mediation_gromore_native_ad_default_express layout: inflate builds the
 * view tree from that layout and passes its root to bind. bind looks up the single FrameLayout
 * child and builds the holder around the TTNativeAdView root.
 */
package app.ads.nativead.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;

/**
 * Liên kết các view của tệp bố cục.
 */
public final class NativeAdExpressBinding implements ViewBinding {
    /**
     * Gốc của tệp bố cục này.
     */
    @NonNull
    public final TTNativeAdView rootView;

    /**
     * The FrameLayout found under R.id.iv_listitem_express. bind throws before construction if it
     * is absent, so it is never null once bind returns.
     */
    @NonNull
    public final FrameLayout ivListitemExpress;

    /**
     * Tìm view con theo id; ném NullPointerException nếu thiếu view.
     */
    @NonNull
    public static NativeAdExpressBinding bind(@NonNull View rootView) {
        int id = R.id.iv_listitem_express;
        FrameLayout ivListitemExpress = rootView.findViewById(id);
        if (ivListitemExpress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==").concat(missingId));
        }
        // The cast needs the layout's root to be a TTNativeAdView. Any other root fails here with
        // a ClassCastException, after the child was already found.
        return new NativeAdExpressBinding((TTNativeAdView) rootView, ivListitemExpress);
    }

    public NativeAdExpressBinding(@NonNull TTNativeAdView rootView, @NonNull FrameLayout ivListitemExpress) {
        this.rootView = rootView;
        this.ivListitemExpress = ivListitemExpress;
    }

    @Override
    @NonNull
    public TTNativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply the layout params. When attachToParent is true,
        // parent must be non-null or addView throws.
        @NonNull View root = inflater.inflate(R.layout.mediation_gromore_native_ad_default_express, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

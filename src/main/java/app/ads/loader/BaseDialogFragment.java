/*
 * Collects fusion screen options through chained setters and packs them into the argument Bundle
 * of a new AdEventListenerProvider, which FusionFragment.parseArguments reads back under the same
 * keys. Plain values stay on the builder until build is called, but setAuthCache, setBitmapLoader
 * and setActionDialog write straight into the StyleConfig singleton, so they take effect at once
 * and are shared by whichever fragment runs next. build also derives the is_younger flag from a
 * remote switch and the raw function type before that type is normalized.
 */
package app.ads.loader;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.config7.RemoteConfig;

public final class BaseDialogFragment {

    public String formSource;
    public boolean extraArg2;
    public String extraId = "";
    public boolean extraArg1;
    public boolean hasCate;
    public boolean exchangeGender;
    /**
     * Defaults to 1 so a fragment built without setFaceCount still gets a single face, matching
     * the fallback in parseArguments.
     */
    public int faceCount = 1;
    public String imagePath = "";
    public String keyStr = "";
    public String age = "";
    public String increase = "0";
    public String extraType;
    public boolean extraArg3;
    public FusionListener fusionListener;
    public String sourceTag = "";
    public String level = "0";

    public final BaseDialogFragment setFusionListener(FusionListener listener) {
        this.fusionListener = listener;
        return this;
    }

    public final BaseDialogFragment setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public final BaseDialogFragment setLevel(String level) {
        this.level = level;
        return this;
    }

    public final BaseDialogFragment setAge(String age) {
        Intrinsics.checkNotNullParameter(age, "age");
        this.age = age;
        return this;
    }

    public final BaseDialogFragment setExtraArg2(boolean extraArg2) {
        this.extraArg2 = extraArg2;
        return this;
    }

    public final BaseDialogFragment setFunctionType(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.extraType = functionType;
        return this;
    }

    /**
     * The flag travels as extra_arg3, which FusionFragment reads as useLocalBitmap: true makes it
     * decode this path itself instead of asking the StyleConfig bitmap loader for keyStr.
     */
    public final BaseDialogFragment setImage(boolean extraArg3, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.imagePath = path;
        this.extraArg3 = extraArg3;
        return this;
    }

    public final BaseDialogFragment setExchangeGender(boolean exchangeGender) {
        this.exchangeGender = exchangeGender;
        return this;
    }

    /**
     * Not kept on this builder: it replaces the shared StyleConfig auth request immediately, even
     * if build is never called.
     */
    public final BaseDialogFragment setAuthCache(AuthCacheRequest authCacheRequest) {
        StyleConfig.INSTANCE.setAuthRequest(authCacheRequest);
        return this;
    }

    /**
     * Kept in StyleConfig so FusionFragment can fetch it inside its background task;
     * FusionFragment.onLazyDestroyView sets it back to null.
     */
    public final BaseDialogFragment setBitmapLoader(RefundResult loader) {
        StyleConfig.INSTANCE.setRefundResult(loader);
        return this;
    }

    public final BaseDialogFragment setActionDialog(ActionDialogFragment dialog) {
        StyleConfig.INSTANCE.setDialogFragment(dialog);
        return this;
    }

    public final BaseDialogFragment setFaceCount(int count) {
        this.faceCount = count;
        return this;
    }

    public final BaseDialogFragment setExtraArg1(boolean extraArg1) {
        this.extraArg1 = extraArg1;
        return this;
    }

    public final BaseDialogFragment setExtraId(String mTopicName) {
        Intrinsics.checkNotNullParameter(mTopicName, "mTopicName");
        this.extraId = mTopicName;
        return this;
    }

    public final BaseDialogFragment setFormSource(String mFromSource) {
        Intrinsics.checkNotNullParameter(mFromSource, "mFromSource");
        this.formSource = mFromSource;
        return this;
    }

    public final BaseDialogFragment setIncrease(String increase) {
        Intrinsics.checkNotNullParameter(increase, "i");
        this.increase = increase;
        return this;
    }

    public final BaseDialogFragment setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.keyStr = key;
        return this;
    }

    public final FusionFragment build() {
        // The remote flag only counts for the younger styles
        boolean isYounger = RemoteConfig.isEnabled();
        String type = extraType;
        // The match uses the raw type before normalization; for example, with the remote switch
        // on, "younger_fusion" keeps is_younger true, while "cartoon" or a null type turns it
        // false.
        if (type != null) {
            switch (type) {
                case "younger_fusion_v3":
                case "younger_fusion":
                case "younger":
                    break;
                default:
                    isYounger = false;
                    break;
            }
        } else {
            isYounger = false;
        }
        // Normalization runs after the younger check, so the bundle carries the normalized type
        // while is_younger reflects the type as it was set.
        extraType = OnCancelListener.normalize(extraType);

        AdEventListenerProvider fragment = new AdEventListenerProvider();
        // These keys must match the ones read in FusionFragment.parseArguments; a renamed key
        // silently falls back to that method's default.
        fragment.setArguments(BundleKt.bundleOf(
                new Pair<>("key_str", keyStr),
                new Pair<>("form_source", formSource),
                new Pair<>("extra_type", extraType),
                new Pair<>("extra_arg1", extraArg1),
                new Pair<>("extra_arg2", extraArg2),
                new Pair<>("extra_arg3", extraArg3),
                new Pair<>("image_path", imagePath),
                new Pair<>("hasCate", hasCate),
                new Pair<>("exchange_gender", exchangeGender),
                new Pair<>("face_count", faceCount),
                new Pair<>("extra_id", extraId),
                new Pair<>("is_younger", isYounger),
                new Pair<>("extra_age", age),
                new Pair<>("extra_increase", increase)
        ));
        return fragment;
    }

    public final BaseDialogFragment setHasCate(boolean hasCate) {
        this.hasCate = hasCate;
        return this;
    }

}

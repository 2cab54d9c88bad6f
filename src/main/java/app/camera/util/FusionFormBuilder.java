/*
 * Collects launch parameters through chained setters that turn null into a default, then build()
 * turns them into one of four fragments. When useFusionFragment is false a PhotoEditFragment is
 * built; otherwise resolveFusionType rewrites extraType from ageGroup and faceCount, and that
 * result chooses between the grow-old preview, the face fusion fragment and a general fusion
 * fragment. The fields are public and read only when a build method runs, so setters must be
 * called before build(). Only the general fusion fragment reports back, through the optional
 * callback.
 */
package app.camera.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import app.config7.RemoteConfig;
import app.ads.loader.FusionListener;
import age.fusion.FaceFusionFragment;
import app.age.module.fusion.GrowOldPreviewFragment;
import app.photoedit.result.PhotoEditFragment;
import app.ads.loader.FusionFragment;
import app.ads.loader.BaseDialogFragment;
import app.ads.loader.StyleFactoryKt;
import app.ads.loader.DialogHelper;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FusionFormBuilder {
    public String imagePath = "";
    public String noWaterMarkImagePath = "";
    public String keyStr = "";

    public String ageGroup = "";
    public int editMode;
    public String extraId = "";
    public int filterId;
    /**
     * Starts at 1, but setFaceCount(null) sets 0, not this initial value.
     */
    public int faceCount = 1;
    public String formSource = "";
    public boolean galleryToCamera;
    public String sourceTag = "";
    /**
     * Starts as "0", but setLevel(null) stores an empty string.
     */
    public String level = "0";
    public boolean exchangeGender;
    public boolean hasCate;
    public @NonNull String extraType = "";
    public boolean extraArg1;
    public boolean extraArg2;
    public boolean autoFinish;

    // false builds the photo edit fragment, true one of the fusion fragments
    public boolean useFusionFragment;

    /**
     * May stay null; it is read only by the listener created in buildFusionFragment.
     */
    public Function1<? super Boolean, Unit> callback;

    public final FusionFormBuilder setFormSource(@Nullable String formSource) {
        this.formSource = formSource == null ? "" : formSource;
        return this;
    }

    public final FusionFormBuilder setKeyStr(@Nullable String keyStr) {
        this.keyStr = keyStr == null ? "" : keyStr;
        return this;
    }

    public final FusionFormBuilder setImagePath(@Nullable String imagePath) {
        this.imagePath = imagePath == null ? "" : imagePath;
        return this;
    }

    public final FusionFormBuilder setNoWaterMarkImagePath(@Nullable String noWaterMarkImagePath) {
        this.noWaterMarkImagePath = noWaterMarkImagePath == null ? "" : noWaterMarkImagePath;
        return this;
    }

    /**
     * Nullable boxed parameters let callers pass possibly missing values straight through; null
     * becomes 0 here and false in the Boolean setters.
     */
    public final FusionFormBuilder setEditMode(@Nullable Integer editMode) {
        this.editMode = editMode == null ? 0 : editMode.intValue();
        return this;
    }

    public final FusionFormBuilder setFilterId(@Nullable Integer filterId) {
        this.filterId = filterId == null ? 0 : filterId.intValue();
        return this;
    }

    public final FusionFormBuilder setGalleryToCamera(@Nullable Boolean galleryToCamera) {
        this.galleryToCamera = galleryToCamera == null ? false : galleryToCamera.booleanValue();
        return this;
    }

    public final FusionFormBuilder setAutoFinish(@Nullable Boolean autoFinish) {
        this.autoFinish = autoFinish == null ? false : autoFinish.booleanValue();
        return this;
    }


    public final FusionFormBuilder setExtraId(@Nullable String extraId) {
        this.extraId = extraId == null ? "" : extraId;
        return this;
    }


    public final FusionFormBuilder setHasCate(@Nullable Boolean hasCate) {
        this.hasCate = hasCate == null ? false : hasCate.booleanValue();
        return this;
    }


    public final FusionFormBuilder setExtraType(@Nullable String extraType) {
        this.extraType = extraType == null ? "" : extraType;
        return this;
    }



    public final FusionFormBuilder setSourceTag(@Nullable String sourceTag) {
        this.sourceTag = sourceTag == null ? "" : sourceTag;
        return this;
    }

    public final FusionFormBuilder setLevel(@Nullable String level) {
        this.level = level == null ? "" : level;
        return this;
    }

    public final FusionFormBuilder setExchangeGender(@Nullable Boolean exchangeGender) {
        this.exchangeGender = exchangeGender == null ? false : exchangeGender.booleanValue();
        return this;
    }

    public final FusionFormBuilder setFaceCount(@Nullable Integer faceCount) {
        this.faceCount = faceCount == null ? 0 : faceCount.intValue();
        return this;
    }



    public final FusionFormBuilder setExtraArg1(@Nullable Boolean extraArg1) {
        this.extraArg1 = extraArg1 == null ? false : extraArg1.booleanValue();
        return this;
    }

    public final FusionFormBuilder setExtraArg2(@Nullable Boolean extraArg2) {
        this.extraArg2 = extraArg2 == null ? false : extraArg2.booleanValue();
        return this;
    }

    public final FusionFormBuilder setUseFusionFragment(@Nullable Boolean useFusionFragment) {
        this.useFusionFragment = useFusionFragment == null ? false : useFusionFragment.booleanValue();
        return this;
    }

    public final FusionFormBuilder setAgeGroup(@Nullable String ageGroup) {
        this.ageGroup = ageGroup == null ? "" : ageGroup;
        return this;
    }



    public final FusionFormBuilder setCallback(@Nullable Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Static accessor that the anonymous listener uses to read the field when a result arrives,
     * not when the fragment is built.
     */
    public static final Function1 getCallback(FusionFormBuilder builder) {
        return builder.callback;
    }


    @NonNull
    public final Fragment build() {
        // On this path extraType is left unchanged and none of the fusion fields are used.
        if (!useFusionFragment) return buildPhotoEditFragment();

        // The resolved type is stored back so the chosen fragment receives it. A second build()
        // resolves it to the same value again, because resolved names match no mapping rule.
        extraType = resolveFusionType();
        if (Intrinsics.areEqual(extraType, "photo_age")) return buildGrowOldPreview();

        if (isFusionType(extraType)) return buildFaceFusionFragment();

        return buildFusionFragment();
    }

    /**
     * Returns a mapped name for grow_old or younger with ageGroup "2" or "3", e.g. younger plus
     * "3" gives younger_fusion_v3. Any other ageGroup, such as "1", leaves grow_old unchanged.
     * Only the face_fusion case with faceCount 2 also writes the field itself, yielding
     * multi_face_fusion.
     */
    public final String resolveFusionType() {
        if (Intrinsics.areEqual(this.extraType, "grow_old") && Intrinsics.areEqual("2", this.ageGroup)) {
            return "old_fusion";
        } else if (Intrinsics.areEqual(this.extraType, "grow_old") && Intrinsics.areEqual("3", this.ageGroup)) {
            return "old_fusion_v3";
        } else if (Intrinsics.areEqual(this.extraType, "younger") && Intrinsics.areEqual("2", this.ageGroup)) {
            return "younger_fusion";
        } else if (Intrinsics.areEqual(this.extraType, "younger") && Intrinsics.areEqual("3", this.ageGroup)) {
            return "younger_fusion_v3";
        } else if (Intrinsics.areEqual(this.extraType, "face_fusion") && faceCount == 2) {
            extraType = "multi_face_fusion";
        }
        return extraType;
    }

    /**
     * When RemoteConfig.isEnabled() is true, only the two face fusion names count, so the grow-old
     * and younger variants fall through to buildFusionFragment in build().
     */
    public final boolean isFusionType(String typeStr) {
        return RemoteConfig.isEnabled()
                ? (Intrinsics.areEqual(typeStr, "face_fusion") || Intrinsics.areEqual(typeStr, "multi_face_fusion"))
                : (Intrinsics.areEqual(typeStr, "face_fusion")
                || Intrinsics.areEqual(typeStr, "old_fusion")
                || Intrinsics.areEqual(typeStr, "younger_fusion")
                || Intrinsics.areEqual(typeStr, "old_fusion_v3")
                || Intrinsics.areEqual(typeStr, "younger_fusion_v3")
                || Intrinsics.areEqual(typeStr, "multi_face_fusion"));
    }

    // fallback for the types that neither the preview nor the face fusion fragment handle
    public final FusionFragment buildFusionFragment() {
        BaseDialogFragment builder = new BaseDialogFragment();
        builder.setFunctionType(extraType);
        builder.setBitmapLoader(new DialogHelper());
        builder.setFusionListener(new FusionListener() {
            @Override
            public void onResult(boolean result) {
                // The base handling runs first; the result is then forwarded only if a callback is
                // set at that moment, so setCallback after build() still takes effect.
                super.onResult(result);
                Function1<? super Boolean, Unit> callback = getCallback(FusionFormBuilder.this);
                if (callback != null) callback.invoke(result);
            }
        });
        // The style is created from the already resolved extraType.
        builder.setAuthCache(StyleFactoryKt.createStyle(extraType));
        builder.setFormSource(formSource);
        builder.setExtraArg1(extraArg1);
        builder.setKey(keyStr);
        builder.setExtraArg2(extraArg2);
        // The flag compares noWaterMarkImagePath with the literal come_from_album, so that field
        // is used as a marker here, not as a second image.
        builder.setImage(Intrinsics.areEqual("come_from_album", noWaterMarkImagePath), imagePath);
        builder.setHasCate(hasCate);
        builder.setExchangeGender(exchangeGender);
        builder.setExtraId(extraId);
        builder.setFaceCount(faceCount);
        builder.setSourceTag(sourceTag);
        builder.setLevel(level);
        return builder.build();
    }

    public final FaceFusionFragment buildFaceFusionFragment() {
        FaceFusionFragment fragment = new FaceFusionFragment();
        // extra_arg3 carries the same come_from_album comparison as a boolean. Level, sourceTag
        // and the edit-only fields are not passed, and no result callback is attached.
        Bundle bundle = BundleKt.bundleOf(
                TuplesKt.to("image_path", imagePath),
                TuplesKt.to("key_str", keyStr),
                TuplesKt.to("form_source", formSource),
                TuplesKt.to("extra_type", extraType),
                TuplesKt.to("extra_arg1", extraArg1),
                TuplesKt.to("extra_arg2", extraArg2),
                TuplesKt.to("extra_id", extraId),
                TuplesKt.to("hasCate", hasCate),
                TuplesKt.to("exchange_gender", exchangeGender),
                TuplesKt.to("face_count", faceCount),
                TuplesKt.to("extra_arg3", Intrinsics.areEqual("come_from_album", noWaterMarkImagePath))
        );
        fragment.setArguments(bundle);
        return fragment;
    }

    public final PhotoEditFragment buildPhotoEditFragment() {
        PhotoEditFragment editFragment = new PhotoEditFragment();
        // Passes both path strings as they are, along with the edit-specific filter, gallery, mode
        // and auto-finish values. None of the fusion fields are included, and extraType is not
        // resolved on this path.
        Bundle bundle = BundleKt.bundleOf(
                TuplesKt.to("image_path", imagePath),
                TuplesKt.to("no_water_mark_image_path", noWaterMarkImagePath),
                TuplesKt.to("key_str", keyStr),
                TuplesKt.to("form_source", formSource),

                TuplesKt.to("filter_id", filterId),
                TuplesKt.to("gallery_to_camera", galleryToCamera),
                TuplesKt.to("EDIT_MODE", editMode),
                TuplesKt.to("isAutoFinish", autoFinish)
        );
        editFragment.setArguments(bundle);
        return editFragment;
    }

    public final GrowOldPreviewFragment buildGrowOldPreview() {
        GrowOldPreviewFragment previewFragment = new GrowOldPreviewFragment();
        // When reached through build(), extraType here is always photo_age. Only the image, key,
        // source, the two extra args and the come_from_album flag are passed; extraId, hasCate,
        // exchangeGender and faceCount are not.
        Bundle bundle = BundleKt.bundleOf(
                TuplesKt.to("image_path", imagePath),
                TuplesKt.to("key_str", keyStr),
                TuplesKt.to("form_source", formSource),
                TuplesKt.to("extra_type", extraType),
                TuplesKt.to("extra_arg1", extraArg1),
                TuplesKt.to("extra_arg2", extraArg2),
                TuplesKt.to("extra_arg3", Intrinsics.areEqual("come_from_album", noWaterMarkImagePath))
        );
        previewFragment.setArguments(bundle);
        return previewFragment;
    }
}

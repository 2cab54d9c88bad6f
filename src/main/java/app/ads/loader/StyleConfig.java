/*
 * Maps a feature-kind string to the values a result page needs: drawables, config-driven numbers,
 * analytics categories and reward codes. Unknown or null kinds always fall back to a fixed default
 * rather than failing. The class also holds the open page's objects in static fields, so every
 * instance and INSTANCE see the same state. Setters fill that state and reset clears it. isReady
 * and getLoader read it back, and both depend only on authRequest.
 */
package app.ads.loader;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.analytics3.AppUtils;
import cn.selvorix.R;

public final class StyleConfig {

    /**
     * Shared instance; the state lives in the static fields below, so a second instance would read
     * and write the same values.
     */
    public static final StyleConfig INSTANCE = new StyleConfig();

    public static final Companion Companion = new Companion();

    /** The look the AI pages take: the app's loading animation (the one its ad loading shows). */
    public static final class Companion {
        public final app.photo.lab.module.comic.LoadingStyle getCurrentStyle() {
            // Always builds a new LoadingStyle from the same raw resource, so callers get an equal
            // style each time and no object is cached.
            return new app.photo.lab.module.comic.LoadingStyle(cn.selvorix.R.raw.i);
        }
    }

    /**
     * Set through setRefundResult and cleared by reset; null until a page stores one.
     */
    public static RefundResult refundResult;

    /**
     * Written by setDialogFragment, read by getDialogFragment, and nulled by reset.
     */
    public static ActionDialogFragment dialogFragment;

    /**
     * The only field isReady and getLoader look at; nulling it through reset makes isReady false
     * and getLoader null.
     */
    public static AuthCacheRequest authRequest;


    // the function type of the result page open now (its style and its key)
    public static String styleType;
    public static String styleKey;

    public final void setStyleType(String type) {
        // Writes the shared static, so the value is visible to every caller until reset or the
        // next set.
        styleType = type;
    }

    public final void setStyleKey(String key) {
        styleKey = key;
    }

    public final boolean isShowVipTips() {
        // Reads the boolean stored under these names and falls back to true, so the tips show
        // until hideVipTips writes false under the same names.
        return CommonSharedPrefs.getBoolean(
            "sp_show_vip_tips",
            AppUtils.getContext(),
            "key_show_vip_tips",
            true
        );
    }

    public final void hideVipTips() {
        // Uses the same two names isShowVipTips reads; if either string changes here, the hidden
        // state stops being read.
        CommonSharedPrefs.putBoolean(
            "sp_show_vip_tips",
            AppUtils.getContext(),
            "key_show_vip_tips",
            false
        );
    }

    public final int getStyleResId(String str) {
        // -1 is the "no header drawable" result for null and for every kind outside the three
        // below.
        if (str == null) {
            return -1;
        }
        // Each case constant is the String hash of the key it then checks with equals, so a
        // different string with the same hash still returns -1.
        switch (str.hashCode()) {
            case 1018011361:
                if (str.equals("magic_face_value")) {
                    return R.drawable.ic_header_result_magic_face_value;
                }
                return -1;
            case 1307802003:
                if (str.equals("magic_gender")) {
                    return R.drawable.ic_header_result_magic_gender;
                }
                return -1;
            case 1570040239:
                if (str.equals("magic_face")) {
                    return R.drawable.ic_header_result_magic_face;
                }
                return -1;
            default:
                return -1;
        }
    }

    public final int getStyleLabelRes(String str) {
        // The key is taken as given, without normalize, so "age_set" and any unknown or null kind
        // fall through to the grow-old value.
        if (str != null) {
            switch (str) {
                case "cartoon_face":
                    return FusionPlayConfig.getMagicFaceServeSelect();
                case "baby_prediction":
                    return FusionPlayConfig.getBabyPredictServeSelect();
                case "grow_old":
                    return FusionPlayConfig.getGrowOldServeSelect();
                case "younger":
                    return FusionPlayConfig.getGrowYoungerServeSelect();
                case "old_fusion":
                // The v3 keys share their base key's value; "old_fusion_v3", for example, returns
                // the same getFusionOldServeSelect result as "old_fusion".
                case "old_fusion_v3":
                    return FusionPlayConfig.getFusionOldServeSelect();
                case "younger_fusion":
                case "younger_fusion_v3":
                    return FusionPlayConfig.getFusionYoungerServeSelect();
                case "change_gender":
                    return FusionPlayConfig.getExchangeGenderServeSelect();
                case "multi_face_fusion":
                    return FusionPlayConfig.getMultiFusionServeSelect();
                case "photo_age":
                    return FusionPlayConfig.getFaceValueServeSelect();
                case "face_fusion":
                    return FusionPlayConfig.getFaceFusionServeSelect();
            }
        }
        // Default for null, unknown and unlisted kinds such as "age_set" and "magic_face".
        return FusionPlayConfig.getGrowOldServeSelect();
    }

    public final int getDefaultStyleValue(String str) {
        // Returns 86 for every argument, including null.
        return 86;
    }

    public final int getStyleCode(String str) {
        if (str == null) {
            // 75 is the result for null and for every kind outside the six hashed cases; each case
            // still confirms with equals, so a hash collision also ends at 75.
            return 75;
        }
        switch (str.hashCode()) {
            case -350370272:
                if (str.equals("multi_face_fusion")) {
                    return 89;
                }
                return 75;
            case 1018011361:
                if (str.equals("magic_face_value")) {
                    return 105;
                }
                return 75;
            case 1294103254:
                if (str.equals("magic_fusion")) {
                    return 104;
                }
                return 75;
            case 1307802003:
                if (str.equals("magic_gender")) {
                    return 106;
                }
                return 75;
            case 1570040239:
                if (str.equals("magic_face")) {
                    return 102;
                }
                return 75;
            case 2128851821:
                if (str.equals("magic_age")) {
                    return 103;
                }
                return 75;
            default:
                return 75;
        }
    }

    public final int getStyleIndex(String str) {
        // Returns 1 for every argument, including null.
        return 1;
    }

    public final int getProcessMode(String str) {
        if (str != null) {
            switch (str) {
                // Every fusion-style kind, including the combined "age_set" key, gets the
                // face-fusion minimum loading time; all other kinds and null get the other-tricks
                // time.
                case "baby_prediction":
                case "old_fusion":
                case "old_fusion_v3":
                case "younger_fusion":
                case "younger_fusion_v3":
                case "age_set":
                case "face_fusion":
                case "multi_face_fusion":
                    return FusionPlayConfig.getFaceFusionLoadingMinTime();
            }
        }
        return FusionPlayConfig.getOtherTricksLoadingMinTime();
    }

    public final String getStyleCategory(String str) {
        // Normalizes first. With the remote switch on, "grow_old" becomes "age_set" and maps to
        // "age_set" instead of "old"; with it off, it maps to "old". A null key stays null after
        // normalize.
        String q = OnCancelListener.normalize(str);
        if (q != null) {
            switch (q) {
                case "cartoon_face_two_dimensional":
                    return "two_dimensional";
                case "face_fusion":
                case "magic_fusion":
                    return "faceswap";
                case "multi_face_fusion":
                    return "multi_faceswap";
                case "cartoon_face_3d":
                    return "cartoon_3d";
                case "magic_cartoon":
                    return "magic_cartoon";
                case "magic_3d":
                    return "magic_3d";
                case "magic_age":
                    return "all_age";
                case "magic_ac":
                    return "magic_ac";
                case "change_gender":
                case "magic_gender":
                    return "gender";
                case "magic_face_value":
                    return "face_score";
                case "younger":
                    return "young";
                case "younger_fusion":
                    return "young_v2";
                case "younger_fusion_v3":
                    return "young_v3";
                case "baby_prediction":
                    return "babyborn";
                case "old_fusion":
                    return "old_v2";
                case "old_fusion_v3":
                    return "old_v3";
                case "photo_age":
                    // "photo_age" and "magic_face_value" both report "face_score".
                    return "face_score";
                case "age_set":
                    return "age_set";
                case "cartoon_face":
                case "magic_face":
                    return "cartoon";
                case "grow_old":
                    return "old";
            }
        }
        // Default for null and unlisted kinds, "magic_gender_value" or "baby"-style keys included
        // only where listed above; "baby_prediction" is listed and gives "babyborn".
        return "age";
    }

    public final String getRewardCode(String str) {
        // Unlike getStyleCategory, the key is not normalized here, so callers pass either the raw
        // kind or "age_set" itself, which is handled explicitly.
        if (str != null) {
            switch (str) {
                case "cartoon_face":
                case "cartoon_face_3d":
                    return "PICKU2_CARTOON_FACE_Reward_VC8";
                case "grow_old":
                    return "PICKU2_GROW_OLD_Reward_VC1";
                // "age_set" shares the younger-fusion code with both younger fusion kinds.
                case "age_set":
                case "younger_fusion":
                case "younger_fusion_v3":
                    return "PICKU2_YOUNGER_FUSION_Reward_VC27";
                case "change_gender":
                    return "PICKU2_CHANGE_SEX_Reward_VC8";
                case "face_fusion":
                    return "PICKU2_FACE_FUSION_Reward_VC24";
                case "multi_face_fusion":
                    return "PICKU2_MULTI_FACE_FUSION_Reward_VC42";
                case "magic_face_value":
                    return "PICKU2_MAGIC_FACE_VALUE_Reward_VC96";
                case "old_fusion":
                case "old_fusion_v3":
                    return "PICKU2_OLD_FUSION_Reward_VC27";
                case "magic_gender":
                    return "PICKU2_MAGIC_GENDER_Reward_VC96";
                case "magic_age":
                    return "PICKU2_MAGIC_AGE_Reward_VC95";
                case "magic_face":
                    return "PICKU2_MAGIC_FACE_Reward_VC93";
                case "younger":
                    return "PICKU2_BECOME_YOUNG_Reward_VC8";
                case "photo_age":
                    return "PICKU2_FACE_VALUE_Reward_VC8";
                case "magic_fusion":
                    return "PICKU2_MAGIC_FUSION_Reward_VC96";
            }
        }
        // Default for null and unlisted kinds; "baby_prediction" is not listed here and so lands
        // on this code.
        return "PICKU2_GROW_OLD_Reward_VC8";
    }

    /**
     * z only matters for "age_set": true picks the younger-fusion results code and false the
     * old-fusion one. Other kinds ignore it.
     */
    public final String getRewardResultCode(String str, boolean z) {
        if (str != null) {
            switch (str) {
                case "cartoon_face":
                case "cartoon_face_3d":
                    return "PICKU2_CARTOON_FACE_Reward_VC8";
                case "baby_prediction":
                    // Listed explicitly, though it returns the same code as the default at the
                    // end.
                    return "PICKU2_GROW_OLD_Reward_VC8";
                case "age_set":
                    if (z) {
                        return "RG_YOUNGER_FUSION_RESULTS_Reward_VC27";
                    }
                    return "PICKU2_OLD_FUSION_RESULTS_Reward_VC27";
                case "younger_fusion":
                case "younger_fusion_v3":
                    return "RG_YOUNGER_FUSION_RESULTS_Reward_VC27";
                case "change_gender":
                    return "PICKU2_CHANGE_SEX_Reward_VC8";
                case "face_fusion":
                    // Fusion kinds get their RESULTS variants here, while getRewardCode gives
                    // their plain codes; non-fusion kinds return the same code from both methods.
                    return "PICKU2_FACE_FUSION_RESULTS_Reward_VC24";
                case "grow_old":
                    return "PICKU2_GROW_OLD_Reward_VC1";
                case "multi_face_fusion":
                    return "PICKU2_MULTI_FACE_FUSION_RESULTS_Reward_VC42";
                case "magic_face_value":
                    return "PICKU2_MAGIC_FACE_VALUE_Reward_VC96";
                case "old_fusion":
                case "old_fusion_v3":
                    return "PICKU2_OLD_FUSION_RESULTS_Reward_VC27";
                case "magic_gender":
                    return "PICKU2_MAGIC_GENDER_Reward_VC96";
                case "magic_age":
                    return "PICKU2_MAGIC_AGE_Reward_VC95";
                case "magic_face":
                    return "PICKU2_MAGIC_FACE_Reward_VC93";
                case "younger":
                    return "PICKU2_BECOME_YOUNG_Reward_VC8";
                case "photo_age":
                    return "PICKU2_FACE_VALUE_Reward_VC8";
                case "magic_fusion":
                    return "PICKU2_MAGIC_FUSION_Reward_VC96";
            }
        }
        // Default for null and unlisted kinds, matching getRewardCode's default.
        return "PICKU2_GROW_OLD_Reward_VC8";
    }

    public final ActionDialogFragment getDialogFragment() {
        return dialogFragment;
    }

    public final void setDialogFragment(ActionDialogFragment actionDialogFragment) {
        // Replaces any stored fragment without touching it; reset is what clears it.
        dialogFragment = actionDialogFragment;
    }

    public final AuthCacheRequest getAuthRequest() {
        return authRequest;
    }

    public final void setAuthRequest(AuthCacheRequest authCacheRequest) {
        // Storing a ResultLoader here also makes getLoader return it; any other AuthCacheRequest
        // still makes isReady true.
        authRequest = authCacheRequest;
    }

    public final RefundResult getRefundResult() {
        return refundResult;
    }

    public final void setRefundResult(RefundResult refundResult) {
        StyleConfig.refundResult = refundResult;
    }

    /** Forgets the result page's state (AdModelHolder.reset). */
    public final void reset() {
        // Clears all five shared fields together, so after reset isReady is false and every getter
        // returns null.
        refundResult = null;
        dialogFragment = null;
        authRequest = null;
        styleType = null;
        styleKey = null;
    }

    /** Whether a result page's auth request is set (AdModelHolder.isReady). */
    public final boolean isReady() {
        return authRequest != null;
    }

    /** The age kinds' card loader: the auth request the page was built with (StyleFactoryKt.createStyle). */
    public final ResultLoader getLoader() {
        // Returns null both when nothing is stored and when the stored request is not a
        // ResultLoader.
        return authRequest instanceof ResultLoader ? (ResultLoader) authRequest : null;
    }
}

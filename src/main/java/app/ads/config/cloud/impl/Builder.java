/*
 * Maps the app's ad placement names to values held in a cloud-backed configuration. processText
 * looks up the key holding a placement's ad unit id, and processLabel looks up the key holding its
 * strategy; both read through getConfigValue, which forwards to the inherited getStringSetting.
 * getInstance lazily creates and caches one shared instance on the application context, and the
 * base class is given a fixed property file name when it is built. Every lookup passes an empty
 * default, so an unknown placement and a key absent from the configuration both come back as the
 * empty string. The two switches are maintained separately and do not cover the same set of
 * placements.
 */
package app.ads.config.cloud.impl;

import android.content.Context;
import android.text.TextUtils;

import app.config.cloud.LegacyCloudConfig;
import ads.text.TextProcessor;

/**
 * Adds two placement-to-key tables, one for ad unit ids and one for strategies, on top of the base
 * configuration class. It implements TextProcessor so callers can hold it as that interface.
 */
public class Builder extends LegacyCloudConfig implements TextProcessor {

    /**
     * Holds the instance built by getInstance. volatile makes a fully constructed object visible
     * to other threads once it has been assigned, which the double-checked locking in getInstance
     * relies on. It stays null until the first getInstance call.
     */
    public static volatile Builder instance;

    /**
     * Hands the base class a fixed property file name, so every instance reads the same
     * configuration source. getInstance calls this with the application context.
     */
    public Builder(Context context) {
        super(context, "hulk_ads_config.prop");
    }

    /**
     * Returns the cached instance, building it on the first call. Later calls ignore their context
     * argument, so the first caller's application context is the one kept. The context must be
     * non-null on the first call, because getApplicationContext is called on it.
     */
    public static Builder getInstance(Context context) {
        // The first null check skips the lock on every call after initialization, so the common
        // path costs a single volatile read.
        if (instance == null) {
            synchronized (Builder.class) {
                // The second check under the lock stops two threads that both passed the outer
                // check from each building an instance. The second thread to enter finds the field
                // already set and reuses that object.
                if (instance == null) {
                    // Stores the application context rather than the caller's context, so a
                    // long-lived singleton does not keep a short-lived context such as an Activity
                    // reachable.
                    instance = new Builder(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * All lookups in both switches go through this method, so it is the one place to change how a
     * key is read. The default is returned when the configuration yields nothing for the key;
     * every call in this class passes the empty string.
     */
    public String getConfigValue(String key, String defValue) {
        return getStringSetting(key, defValue);
    }

    /**
     * Resolves a placement name to its ad unit id by picking a configuration key and reading it.
     * Matching is exact and case-sensitive, so a placement that differs only in letter case
     * reaches default and yields "". For example, "LOTTERY_Reward" reads
     * "lottery_reward_video_ad_pid"; if that key is not set, the result is "". Callers cannot tell
     * an unknown placement from an unset key, because both give "".
     */
    @Override
    public String processText(String adPlacement) {
        // Handles null and "" before the switch. A switch on a null String throws
        // NullPointerException, so this check is what makes a null placement return "" rather than
        // throw.
        if (TextUtils.isEmpty(adPlacement)) {
            return "";
        }
        // Java compares String case labels with equals, so the order of the cases has no effect on
        // the result. Repeating a label already used is a compile error, so each placement can
        // appear only once in this switch.
        switch (adPlacement) {
            case "GUIDE_SELECT_Reward":
                return getConfigValue("guide_select_reward_video_ad_pid", "");
            case "LOTTERY_Reward":
                return getConfigValue("lottery_reward_video_ad_pid", "");
            case "ROTARY_TABLE_Reward":
                return getConfigValue("rotary_table_reward_video_ad_pid", "");
            case "MINOMEX_lottery_NativeAD":
                return getConfigValue("lottery_native_ad_pid", "");
            case "MINOMEX_rotary_table_NativeAD":
                return getConfigValue("rotary_table_native_ad_pid", "");
            case "exit_retain_interad":
                return getConfigValue("exit_retain_inter_ad_pid", "");
            case "TEMPLATE_SAVE_Reward":
                return getConfigValue("template_save_reward_video_ad_pid", "");
            case "PEOPLE_TAKE_PHOTO_Reward":
                return getConfigValue("people_take_photo_reward_video_ad_pid", "");
            case "TEMPLATE_CUT_Reward":
                return getConfigValue("template_cut_reward_video_ad_pid", "");
            // The three new-user guide steps read three separate keys, so each step can be given
            // its own id. None of them has a case in processLabel, so their strategy lookup always
            // yields "".
            case "NEW_GUIDER_FIRST_REWARD":
                return getConfigValue("new_user_guider_first_reward_video_ad_pid", "");
            case "NEW_GUIDER_SECOND_REWARD":
                return getConfigValue("new_user_guider_second_reward_video_ad_pid", "");
            case "NEW_GUIDER_THIRD_REWARD":
                return getConfigValue("new_user_guider_third_reward_video_ad_pid", "");
            case "PickU2_ResSave_Rewarded":
                return getConfigValue("ressave_rewarded_ad_pid", "");
            case "PICKU2_AICut_Reward_VC46":
                return getConfigValue("res_ai_cut_rewarded_ad_pid", "");
            case "PICKU2_CutPayTemplate_Reward_VC46":
                return getConfigValue("cut_play_rewarded_ad_pid", "");
            case "PICKU2_GROW_OLD_Reward_VC8":
                return getConfigValue("bbpt_grow_old_play_rewarded_ad_pid", "");
            case "PICKU2_GROW_OLD_Reward_VC1":
                return getConfigValue("bbpt_grow_old_server_play_rewarded_ad_pid", "");
            case "PICKU2_BECOME_YOUNG_Reward_VC8":
                return getConfigValue("bbpt_become_young_play_rewarded_ad_pid", "");
            case "PICKU2_CARTOON_FACE_Reward_VC8":
                return getConfigValue("bbpt_cartoon_face_play_rewarded_ad_pid", "");
            case "PICKU2_CHANGE_SEX_Reward_VC8":
                return getConfigValue("bbpt_change_sex_play_rewarded_ad_pid", "");
            case "PICKU2_FACE_VALUE_Reward_VC8":
                return getConfigValue("bbpt_face_value_play_rewarded_ad_pid", "");
            // The entry placement and the results placement of this feature read different id
            // keys. The id key is named differently from the strategy key that processLabel reads
            // for the same entry placement.
            case "PICKU2_FACE_FUSION_Reward_VC24":
                return getConfigValue("rg_single_face_fusion_play_open_ad_pid", "");
            case "PICKU2_FACE_FUSION_RESULTS_Reward_VC24":
                return getConfigValue("rg_single_face_play_results_ad_pid", "");
            case "PICKU2_PLAY_STIMULATE_Reward_VC25":
                return getConfigValue("bbpt_play_stimulate_play_rewarded_ad_pid", "");
            case "PICKU2_YOUNGER_FUSION_Reward_VC27":
                return getConfigValue("rg_younger_fusion_play_open_ad_pid", "");
            case "RG_YOUNGER_FUSION_RESULTS_Reward_VC27":
                return getConfigValue("rg_younger_fusion_play_results_ad_pid", "");
            case "PICKU2_OLD_FUSION_Reward_VC27":
                return getConfigValue("rg_old_fusion_play_open_ad_pid", "");
            case "PICKU2_OLD_FUSION_RESULTS_Reward_VC27":
                return getConfigValue("rg_old_fusion_play_results_ad_pid", "");
            // These four placements fall through to one key, so all of them share one id. For
            // example, "PICKU2_ResultTop_Native_VC92" and "PICKU2_HomeFeeds_Native_VC57" both
            // return the value of "home_feed_native_ad_pid". To split one of them off, move its
            // label under a new return.
            case "PICKU2_HomeFeeds_Native_VC57":
            case "PICKU2_HomeFeedsTop_Native_VC57":
            case "PICKU2_ResultFeeds_Native_VC92":
            case "PICKU2_ResultTop_Native_VC92":
                return getConfigValue("home_feed_native_ad_pid", "");
            case "PICKU2_TemplateFeedsTop_Native_VC110":
                return getConfigValue("home_template_feed_top_native_ad_pid", "");
            case "CN_Home_Banner_Native":
                return getConfigValue("home_cn_banner_native_ad_pid", "");
            case "PICKU2_TemplateFeeds_Native_VC110":
                return getConfigValue("home_template_feed_other_native_ad_pid", "");
            case "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57":
                return getConfigValue("library_feed_top_native_ad_pid", "");
            case "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57":
                return getConfigValue("library_detail_native_ad_pid", "");
            case "PICKU2_LibraryFeeds_NativeBanner_250_VC57":
                return getConfigValue("library_feed_other_native_ad_pid", "");
            // The edit feed and its top slot share the gallery feed key, and the collage pair
            // below likewise shares one key. The same pairs are grouped the same way in
            // processLabel.
            case "PICKU2_EditFeeds_NativeBanner_250_VC57":
            case "PICKU2_EditFeedsTop_NativeBanner_250_VC57":
                return getConfigValue("gallery_feed_native_ad_pid", "");
            case "PICKU2_CollageFeeds_NativeBanner_250_VC57":
            case "PICKU2_CollageFeedsTop_NativeBanner_250_VC57":
                return getConfigValue("collage_feed_native_ad_pid", "");
            case "PICKU2_CutFuctionDown_Inter_VC57":
                return getConfigValue("cutedit_done_inter_ad_pid", "");
            case "bbpt_Exit_App_Inter_VC16":
                return getConfigValue("exit_app_inter_ad_pid", "");
            case "PICKU2_CollageFuctionDown_Inter_VC57":
                return getConfigValue("collage_done_inter_ad_pid", "");
            case "PICKU2_EditFuctionDown_Inter_VC57":
                return getConfigValue("edit_done_inter_ad_pid", "");
            case "PICKU2_Result_NativeBanner_50_VC92":
                return getConfigValue("compete_banner_ad_pid", "");
            case "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88":
                return getConfigValue("compete_remove_water_mark_dialog_banner_ad_pid", "");
            case "CN_Gallery_Native_Flow_0000":
                return getConfigValue("gallery_native_flow_ad_pid", "");
            case "PICKU2_TemplateDetails_NativeBanner_250_VC104":
                return getConfigValue("template_detail_native_ad_pid", "");
            case "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24":
                return getConfigValue("album_top_scenes_native_ad_pid", "");
            case "BBPT_FACE_FUSION_NATIVE_VC24":
                return getConfigValue("face_fusion_native_ad_pid", "");
            case "BBPT_FACE_FUSION_Inter_VC24":
                return getConfigValue("face_fusion_interstitial_ad_pid", "");
            case "BBPT_Tricks_save_progress_Inter_VC29":
                return getConfigValue("tricks_save_progress_interstitial_ad_pid", "");
            case "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29":
                return getConfigValue(
                        "tricks_save_clear_water_mark_rewarded_ad_pid", "");
            case "PICKU2_VIDEO_WALLPAPER_Reward_VC29":
                return getConfigValue("video_wallpaper_rewarded_ad_pid", "");
            // The results placement on the next case reads its own id key, but it has no case in
            // processLabel, so its strategy is "".
            case "PICKU2_MULTI_FACE_FUSION_Reward_VC42":
                return getConfigValue("rg_many_face_fusion_open_ad_pid", "");
            case "PICKU2_MULTI_FACE_FUSION_RESULTS_Reward_VC42":
                return getConfigValue("rg_many_face_fusion_results_ad_pid", "");
            case "BBPT_MULTI_FACE_FUSION_NATIVE_VC42":
                return getConfigValue("multi_face_fusion_native_ad_pid", "");
            case "BBPT_MULTI_FACE_FUSION_Inter_VC42":
                return getConfigValue("multi_face_fusion_interstitial_ad_pid", "");

            case "BBPT_TO_ALBUM_PAGE_Inter_VC74":
                return getConfigValue("to_album_page_interstitial_ad_pid", "");
            case "XIUYING_FirstRecommendDialog_NativeAD_VC74":
                return getConfigValue("player_recommend_dialog_native_ad_pid", "");
            case "SelvoRix_GalleryFirstInit_NativeAD_VC66":
                return getConfigValue("gallery_first_init_native_ad_pid", "");
            case "WALLPAPER_INTERSTITIAL_AD":
                return getConfigValue("wallpaper_interstitial_ad_pid", "");

            case "PICKU2_MAGIC_FACE_Reward_VC93":
                return getConfigValue("magic_face_reward_video_ad_pid", "");
            case "XIUYING_MagicFace_NativeAD_VC93":
                return getConfigValue("magic_face_native_ad_pid", "");

            case "PICKU2_MAGIC_AGE_Reward_VC95":
                return getConfigValue("magic_age_reward_video_ad_pid", "");
            case "XIUYING_MagicAge_NativeAD_VC95":
                return getConfigValue("magic_age_native_ad_pid", "");

            case "PICKU2_MAGIC_FUSION_Reward_VC96":
                return getConfigValue("magic_fusion_reward_video_ad_pid", "");
            case "PICKU2_MAGIC_FACE_VALUE_Reward_VC96":
                return getConfigValue("magic_face_value_reward_video_ad_pid", "");
            case "PICKU2_MAGIC_GENDER_Reward_VC96":
                return getConfigValue("magic_gender_reward_video_ad_pid", "");
            case "XIUYING_MagicFusion_NativeAD_VC96":
                return getConfigValue("magic_fusion_native_ad_pid", "");
            case "XIUYING_MagicFaceValue_NativeAD_VC96":
                return getConfigValue("magic_face_value_native_ad_pid", "");
            case "XIUYING_MagicGender_NativeAD_VC96":
                return getConfigValue("magic_gender_native_ad_pid", "");

            case "splash_to_main_page_interad":
                return getConfigValue("splash_to_main_inter_ad_pid", "");
            case "PAY_RETAIN_Reward":
                return getConfigValue("pay_retain_reward_video_ad_pid", "");
            // Any placement with no case here, including new placements not yet added, returns ""
            // without reading the configuration.
            default: {
                return "";
            }
        }
    }

    /**
     * Resolves a placement name to its strategy value, using the same exact matching as
     * processText but with a separate table of keys. The placement must not be null: there is no
     * guard here, and a switch on a null String throws NullPointerException. An empty string
     * simply reaches default. Placements that appear only in processText, such as
     * "GUIDE_SELECT_Reward" or the results placements, fall to default and return "".
     */
    @Override
    public String processLabel(String placement) {
        // Strategy keys are not always the id key with "_pid" changed to "_strategy". For example,
        // "PICKU2_MULTI_FACE_FUSION_Reward_VC42" reads "rg_many_face_fusion_open_ad_pid" in
        // processText but "multi_face_fusion_rewarded_ad_strategy" here. When changing either key,
        // edit each switch on its own terms.
        switch (placement) {
            case "PickU2_ResSave_Rewarded":
                return getConfigValue("ressave_rewarded_ad_strategy", "");
            case "PICKU2_AICut_Reward_VC46":
                return getConfigValue("res_ai_cut_rewarded_ad_strategy", "");
            case "PICKU2_CutPayTemplate_Reward_VC46":
                return getConfigValue("cut_play_rewarded_ad_strategy", "");
            case "PICKU2_GROW_OLD_Reward_VC8":
                return getConfigValue("bbpt_grow_old_play_rewarded_ad_strategy", "");
            case "PICKU2_GROW_OLD_Reward_VC1":
                return getConfigValue(
                        "bbpt_grow_old_server_play_rewarded_ad_strategy", "");
            case "PICKU2_BECOME_YOUNG_Reward_VC8":
                return getConfigValue("bbpt_become_young_play_rewarded_ad_strategy", "");
            case "PICKU2_CARTOON_FACE_Reward_VC8":
                return getConfigValue("bbpt_cartoon_face_play_rewarded_ad_strategy", "");
            case "PICKU2_CHANGE_SEX_Reward_VC8":
                return getConfigValue("bbpt_change_sex_play_rewarded_ad_strategy", "");
            case "PICKU2_FACE_VALUE_Reward_VC8":
                return getConfigValue("bbpt_face_value_play_rewarded_ad_strategy", "");
            case "PICKU2_FACE_FUSION_Reward_VC24":
                return getConfigValue("bbpt_face_fusion_play_rewarded_ad_strategy", "");
            case "PICKU2_PLAY_STIMULATE_Reward_VC25":
                return getConfigValue("bbpt_play_stimulate_play_rewarded_ad_strategy", "");
            case "PICKU2_YOUNGER_FUSION_Reward_VC27":
                return getConfigValue("bbpt_younger_fusion_play_rewarded_ad_strategy", "");
            case "PICKU2_OLD_FUSION_Reward_VC27":
                return getConfigValue("bbpt_old_fusion_play_rewarded_ad_strategy", "");
            // Mirrors the grouping in processText: all four feed placements return the value of
            // "home_feed_native_ad_strategy".
            case "PICKU2_HomeFeeds_Native_VC57":
            case "PICKU2_HomeFeedsTop_Native_VC57":
            case "PICKU2_ResultFeeds_Native_VC92":
            case "PICKU2_ResultTop_Native_VC92":
                return getConfigValue("home_feed_native_ad_strategy", "");
            case "PICKU2_TemplateFeedsTop_Native_VC110":
                return getConfigValue("home_template_feed_top_native_ad_strategy", "");
            case "CN_Home_Banner_Native":
                return getConfigValue("home_cn_banner_native_ad_strategy", "");
            case "PICKU2_TemplateFeeds_Native_VC110":
                return getConfigValue("home_template_feed_other_native_ad_strategy", "");
            case "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57":
                return getConfigValue("library_feed_top_native_ad_strategy", "");
            case "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57":
                return getConfigValue("library_detail_native_ad_strategy", "");
            case "PICKU2_LibraryFeeds_NativeBanner_250_VC57":
                return getConfigValue("library_feed_other_native_ad_strategy", "");
            case "PICKU2_EditFeeds_NativeBanner_250_VC57":
            case "PICKU2_EditFeedsTop_NativeBanner_250_VC57":
                return getConfigValue("gallery_feed_native_ad_strategy", "");
            case "PICKU2_CollageFeeds_NativeBanner_250_VC57":
            case "PICKU2_CollageFeedsTop_NativeBanner_250_VC57":
                return getConfigValue("collage_feed_native_ad_strategy", "");
            case "PICKU2_CutFuctionDown_Inter_VC57":
                return getConfigValue("cutedit_done_inter_ad_strategy", "");
            case "bbpt_Exit_App_Inter_VC16":
                return getConfigValue("exit_app_inter_ad_strategy", "");
            case "PICKU2_CollageFuctionDown_Inter_VC57":
                return getConfigValue("collage_done_inter_ad_strategy", "");
            case "PICKU2_EditFuctionDown_Inter_VC57":
                return getConfigValue("edit_done_inter_ad_strategy", "");
            case "PICKU2_Result_NativeBanner_50_VC92":
                return getConfigValue("compete_banner_ad_strategy", "");
            // The key string on the next line must match the name stored in the configuration
            // character for character. It is not built from the matching id key, which has a
            // different shape.
            case "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88":
                return getConfigValue(
                        "compete_remove_water_mark_dialog__banner_ad_strategy", "");
            case "CN_Gallery_Native_Flow_0000":
                return getConfigValue("gallery_native_flow_ad_strategy", "");
            case "PICKU2_TemplateDetails_NativeBanner_250_VC104":
                return getConfigValue("template_detail_native_ad_strategy", "");
            case "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24":
                return getConfigValue("album_top_scenes_native_ad_strategy", "");
            case "BBPT_FACE_FUSION_NATIVE_VC24":
                return getConfigValue("face_fusion_native_ad_strategy", "");
            case "BBPT_FACE_FUSION_Inter_VC24":
                return getConfigValue("face_fusion_interstitial_ad_strategy", "");
            case "BBPT_Tricks_save_progress_Inter_VC29":
                return getConfigValue(
                        "tricks_save_progress_interstitial_ad_strategy", "");
            case "PICKU2_TRICKS_CLEAR_WATER_MARK_Reward_VC29":
                return getConfigValue(
                        "tricks_save_clear_water_mark_rewarded_ad_strategy", "");
            case "PICKU2_VIDEO_WALLPAPER_Reward_VC29":
                return getConfigValue("video_wallpaper_rewarded_ad_strategy", "");
            case "PICKU2_MULTI_FACE_FUSION_Reward_VC42":
                return getConfigValue("multi_face_fusion_rewarded_ad_strategy", "");
            case "BBPT_MULTI_FACE_FUSION_NATIVE_VC42":
                return getConfigValue("multi_face_fusion_native_ad_strategy", "");
            case "BBPT_MULTI_FACE_FUSION_Inter_VC42":
                return getConfigValue("multi_face_fusion_interstitial_ad_strategy", "");
            case "BBPT_TO_ALBUM_PAGE_Inter_VC74":
                return getConfigValue("to_album_page_interstitial_ad_strategy", "");
            case "XIUYING_FirstRecommendDialog_NativeAD_VC74":
                return getConfigValue("player_recommend_dialog_native_ad_strategy", "");
            case "SelvoRix_GalleryFirstInit_NativeAD_VC66":
                return getConfigValue("gallery_first_init_native_ad_strategy", "");
            case "WALLPAPER_INTERSTITIAL_AD":
                return getConfigValue("wallpaper_interstitial_ad_strategy", "");
            case "PICKU2_MAGIC_FACE_Reward_VC93":
                return getConfigValue("magic_face_reward_video_ad_strategy", "");
            // The native strategy keys for the newer features drop the "_ad" part that their id
            // keys contain. For example, this placement reads "magic_face_reward_native_strategy",
            // while processText reads "magic_face_native_ad_pid" for it.
            case "XIUYING_MagicFace_NativeAD_VC93":
                return getConfigValue("magic_face_reward_native_strategy", "");
            case "XIUYING_MagicAge_NativeAD_VC95":
                return getConfigValue("magic_age_native_strategy", "");
            case "PICKU2_MAGIC_AGE_Reward_VC95":
                return getConfigValue("magic_age_reward_video_ad_strategy", "");
            case "XIUYING_MagicFusion_NativeAD_VC96":
                return getConfigValue("magic_fusion_native_strategy", "");
            case "XIUYING_MagicFaceValue_NativeAD_VC96":
                return getConfigValue("magic_face_value_native_strategy", "");
            case "PICKU2_MAGIC_FUSION_Reward_VC96":
                return getConfigValue("magic_fusion_reward_video_ad_strategy", "");
            case "PICKU2_MAGIC_FACE_VALUE_Reward_VC96":
                return getConfigValue("magic_face_value_reward_video_ad_strategy", "");
            case "PICKU2_MAGIC_GENDER_Reward_VC96":
                return getConfigValue("magic_gender_reward_video_ad_strategy", "");
            case "XIUYING_MagicGender_NativeAD_VC96":
                return getConfigValue("magic_gender_native_strategy", "");
            // The splash and pay-retain placements at the end are the only ones whose ids and
            // strategies both share the "_ad_pid"/"_ad_strategy" pattern for these names; they
            // appear in the same order in both switches.
            case "splash_to_main_page_interad":
                return getConfigValue("splash_to_main_inter_ad_strategy", "");
            case "PAY_RETAIN_Reward":
                return getConfigValue("pay_retain_reward_video_ad_strategy", "");
            // Like processText, an unmatched placement returns "" without a configuration read, so
            // callers must treat "" as "no strategy configured".
            default: {
                return "";
            }
        }
    }

}

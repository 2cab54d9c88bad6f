/*
 * Maps integer ad action codes to ad position id strings and decides whether an action's ad may
 * show right now. shouldShow combines the VIP flag from AdConfigManager, getPositionId, the
 * per-action enabled flag and interval from StringDecoder, and a last show time stored in
 * AdRecordPrefs under a per-action key. getPositionId is a pure lookup that InterstitialAdHelper
 * and AdUnitIds also call. shouldShow only reads the last show time and never writes it, so the
 * interval only takes effect once a time has been stored under that key.
 */
package ads.interstitial.loader;

import android.content.Context;
import android.text.TextUtils;

import app.nativead.ui.AdConfigManager;
import app.main.core.nativead.ui.config.AdRecordPrefs;

public class AdPositionUtil {

    /**
     * 判断该行为对应的广告当前是否可以展示（非 VIP、已启用且已超过展示间隔）
     *
     * @param action 行为
     */
    public static boolean shouldShow(Context context, int action) {
        // VIP is checked first, so VIP users get false before any position or config lookup
        // happens.
        if (AdConfigManager.getInstance().isVip()) {
            return false;
        }

        // An action with no case in getPositionId yields an empty string, never null.
        // TextUtils.isEmpty therefore rejects unknown actions, and 0 also has no case; for
        // example, action 98 returns false here.
        String positionId = getPositionId(action);

        if (action == 0 || TextUtils.isEmpty(positionId)) {
            return false;
        }

        StringDecoder instance = StringDecoder.getInstance();

        // The enabled flag and the interval both come from StringDecoder and are keyed by the
        // action number, not by the position id.
        if (!instance.isEnabled(action)) {
            return false;
        }

        long intervalMillis = instance.getIntervalMillis(action);

        // The key is the action number concatenated in front of LAST_SHOW_TIME_KEY, giving one
        // stored time per action. A missing entry defaults to 0, so the elapsed time equals the
        // current epoch value and the check passes unless the interval is larger than that.
        long lastShowTime = AdRecordPrefs.getLong(context, action + AdRecordPrefs.LAST_SHOW_TIME_KEY, 0L);

        // Math.abs also counts a stored time that is later than the clock as elapsed. Example:
        // with an interval of 60000 and a last show 45000 ms ago, 45000 < 60000 gives false; once
        // 60000 ms have passed it gives true. An interval of 0 or less always passes.
        return Math.abs(System.currentTimeMillis() - lastShowTime) >= intervalMillis;
    }

    /**
     * 根据行为获取广告的 positionId
     *
     * @param action 请求广告的行为
     * @return 对应实际的 position
     */
    public static String getPositionId(int action) {
        // Starts empty, so any unmatched action, including 0 and 98, returns an empty string
        // rather than null; callers test the result with TextUtils.isEmpty.
        String positionId = "";
        switch (action) {
            case 54:
                //编辑-功能消耗-插屏-VC57
                positionId = "PICKU2_EditFuctionDown_Inter_VC57";
                break;
            case 36:
                //图库-顶部广告 Banner-250-VC57
                positionId = "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57";
                break;
            case 41:
                //详情页-顶部广告 Banner-250-VC57
                positionId = "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57";
                break;
            case 68:
                //模版详情页-广告 Banner-250-VC104
                positionId = "PICKU2_TemplateDetails_NativeBanner_250_VC104";
                break;
            case 85:
                //拍照-功能消耗-插屏-VC155
                positionId = "PICKU2_CameraDown_Inter_VC155";
                break;
            case 31:
                //首页-顶部广告 Banner-250-VC57
                positionId = "PICKU2_HomeTop_NativeBanner_250_VC57";
                break;
            case 32:
                //首页-顶部广告 Native-VC57
                positionId = "PICKU2_HomeFeedsTop_Native_VC57";
                break;
            case 33:
                //首页-消息流广告 Native-VC57
                positionId = "PICKU2_HomeFeeds_Native_VC57";
                break;
            case 37:
                //图库-消息流广告 Banner-250-VC57
                positionId = "PICKU2_LibraryFeeds_NativeBanner_250_VC57";
                break;
            case 38:
                positionId = "PICKU2_EditTop_NativeBanner_50_VC57";
                break;
            case 39:
                positionId = "PICKU2_EditFeedsTop_NativeBanner_250_VC57";
                break;
            case 40:
                //编辑-消息流广告 Banner-250-VC57
                positionId = "PICKU2_EditFeeds_NativeBanner_250_VC57";
                break;
            case 42:
                //详情页-消息流广告 Banner-250-VC57
                positionId = "PICKU2_DetailsFeeds_NativeBanner_250_VC57";
                break;
            case 43:
                positionId = "PICKU2_CollageFeedsTop_NativeBanner_250_VC57";
                break;
            case 44:
                positionId = "PICKU2_CollageFeeds_NativeBanner_250_VC57";
                break;
            case 60:
                positionId = "PICKU2_ResultTop_Native_VC92";
                break;
            case 61:
                positionId = "PICKU2_ResultFeeds_Native_VC92";
                break;
            case 62:
                positionId = "PICKU2_Result_NativeBanner_50_VC92";
                break;
            case 63:
                positionId = "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88";
                break;
            case 65:
                positionId = "CN_Gallery_Native_Flow_0000";
                break;
            case 69:
                positionId = "PICKU2_TemplateFeedsTop_Native_VC110";
                break;
            case 70:
                positionId = "PICKU2_TemplateFeeds_Native_VC110";
                break;
            case 71:
                positionId = "CN_Home_Banner_Native";
                break;
            case 48:
                positionId = "PICKU2_CutFuctionDown_Inter_VC57";
                break;
            case 72:
                positionId = "bbpt_Exit_App_Inter_VC16";
                break;
            case 52:
                positionId = "PICKU2_CollageFuctionDown_Inter_VC57";
                break;

            case 86:
                positionId = "BBPT_Tricks_save_progress_Inter_VC29";
                break;

            case 78:
                positionId = "PICKU2_Share_Inter_VC155";
                break;
            case 93:
                //相册页-插屏
                positionId = "BBPT_TO_ALBUM_PAGE_Inter_VC74";
                break;

            // These five actions share one position id. 98 is not among them and falls through to
            // the empty default; every other case ends in break, so case order does not matter.
            case 94:
            case 95:
            case 96:
            case 97:
            case 99:
                positionId = "XIUYING_FirstRecommendDialog_NativeAD_VC74";
                break;
            case 100:
                positionId = "SelvoRix_GalleryFirstInit_NativeAD_VC66";
                break;
            case 101:
                positionId = "WALLPAPER_INTERSTITIAL_AD";
                break;
            case 102:
                positionId = "XIUYING_MagicFace_NativeAD_VC93";
                break;
            case 103:
                positionId = "XIUYING_MagicAge_NativeAD_VC95";
                break;
            case 104:
                positionId = "XIUYING_MagicFusion_NativeAD_VC96";
                break;
            case 105:
                positionId = "XIUYING_MagicFaceValue_NativeAD_VC96";
                break;
            case 106:
                positionId = "XIUYING_MagicGender_NativeAD_VC96";
                break;
            case 107:
                positionId = "splash_to_main_page_interad";
                break;
            case 109:
                positionId = "MINOMEX_rotary_table_NativeAD";
                break;
            case 108:
                positionId = "MINOMEX_lottery_NativeAD";
                break;
            case 110:
                positionId = "exit_retain_interad";
                break;

            case 73:
                positionId = "PICKU2_Group_CutEditFuction_Inter_VC154";
                break;

            case 74:
                positionId = "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24";
                break;

            case 75:
                positionId = "BBPT_FACE_FUSION_NATIVE_VC24";
                break;

            case 76:
                positionId = "BBPT_FACE_FUSION_Inter_VC24";
                break;

            case 88:
                positionId = "BBPT_MULTI_FACE_FUSION_Inter_VC42";
                break;

            case 89:

                positionId = "BBPT_MULTI_FACE_FUSION_NATIVE_VC42";
                break;
        }

        return positionId;
    }
}

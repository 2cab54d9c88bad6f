/*
 * Maps deep-link route keys to the Activity class each one opens, built once into the static
 * ROUTES map when the class loads and returned as-is by getRoutes. Several keys share one target:
 * home, store, store_topic, store_res and material_detail all resolve to the main activity class
 * LaunchHelper reports. gallery_page, collage, music_album and select_photo all go to
 * MediaSelectActivity.
 */
package app.link.route.deeplink.activity;

import android.app.Activity;

import com.bramerel.edit.free.template.RecommendPlayListActivity;
import com.bramerel.edit.free.vip.VipBuyActivity;
import com.bramerel.edit.free.wallpaper.WallPaperActivity;

import java.util.Map;

import sugar.CameraActivity;
import sugar.MediaSelectActivity;
import sugar.TemplateLinkActivity;
import sugar.GrowOldActivity;
import sugar.SettingsActivity;
import sugar.PolicyTextActivity;
import sugar.IapWebActivity;
import sugar.CutoutEditActivity;
import sugar.TemplateDetailActivity;
import sugar.FormActivity;
import sugar.FilterCategoryActivity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.feature.menu.drawer.LaunchHelper;

public final class ActivityRoutes {
    /**
     * Filled during class initialisation, so the main activity class is read from LaunchHelper at
     * that moment and stays fixed in every entry that uses it.
     */
    public static final Map<String, Class<? extends Activity>> ROUTES = buildRoutes();

    public static final Map<String, Class<? extends Activity>> buildRoutes() {
        // Raw Map from mutableMapOf, so entries can still be added afterwards. A repeated key
        // would keep only its last pair.
        Map map = MapsKt.mutableMapOf(TuplesKt.to("home", LaunchHelper.INSTANCE.getMainActivityClass()), TuplesKt.to("takephoto", CameraActivity.class), TuplesKt.to("takephoto_v2", FormActivity.class), TuplesKt.to("select_photo", MediaSelectActivity.class), TuplesKt.to("store", LaunchHelper.INSTANCE.getMainActivityClass()), TuplesKt.to("store_topic", LaunchHelper.INSTANCE.getMainActivityClass()), TuplesKt.to("store_res", LaunchHelper.INSTANCE.getMainActivityClass()), TuplesKt.to("contract_us_setting_page", PolicyTextActivity.class), TuplesKt.to("activities", IapWebActivity.class), TuplesKt.to("gallery_page", MediaSelectActivity.class), TuplesKt.to("collage", MediaSelectActivity.class), TuplesKt.to("material_detail", LaunchHelper.INSTANCE.getMainActivityClass()), TuplesKt.to("cut_edit", CutoutEditActivity.class), TuplesKt.to("details_routes", TemplateLinkActivity.class), TuplesKt.to("grow_old", GrowOldActivity.class), TuplesKt.to("function_play", GrowOldActivity.class), TuplesKt.to("template_detail", TemplateDetailActivity.class), TuplesKt.to("filter_category_list", FilterCategoryActivity.class), TuplesKt.to("setting", SettingsActivity.class), TuplesKt.to("music_album", MediaSelectActivity.class), TuplesKt.to("all_play_page", RecommendPlayListActivity.class), TuplesKt.to("wallpaper", WallPaperActivity.class));
        // Added by put after construction. The returned map is the shared ROUTES instance, so any
        // caller of getRoutes that changes it changes it for everyone.
        map.put("vip_buy", VipBuyActivity.class);
        return map;
    }

    public static final Map<String, Class<? extends Activity>> getRoutes() {
        return ROUTES;
    }
}

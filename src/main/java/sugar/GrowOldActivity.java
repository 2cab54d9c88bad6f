/*
 * Runs a feature-unlock guide screen for one photo effect. onCreate reads many string extras into
 * fields, parses face_count, lets the deep-link path override the requested function, and then
 * remaps function by version and face count. It either skips straight to a camera screen
 * (shortcut, already unlocked, camera type, magic or baby functions, or enough free tries) or
 * builds the reward view. The reward path shows a loader, plays a reward ad through
 * ProgressCallback keyed by getTopicId(), and on reward opens the camera unlocked and finishes.
 * Every camera launch passes through the shared ClickThrottle, so launches less than 2.5 seconds
 * apart are dropped.
 */
package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.camera.lite.R;
import com.bramerel.edit.free.CameraApp;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.paging.BaseActivity;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.StyleConfig;
import selvorix.ClickGuard;
import selvorix.DeepLinkRouter;
import app.camera.util.GamelyPlayConfig;
import app.config7.RemoteConfig;
import app.core.common.feature.reward.ProgressCallback;
import app.nativead.ui.RewardAdManager;
import app.stats.events.StatEventsKt;
import app.usercenter.model.AdSwitch2;
import app.common.lib.base.event.EventBusUtil;
import app.core.common.ui.ToastUtil;
import app.statusbar.main.StatusBarHelper;
import app.ads.splash.NameValue;

/**
 * The page title and reward id are lazily derived from function, so they must first be read only
 * after onCreate has finished rewriting function.
 */
public final class GrowOldActivity extends BaseActivity {

    // Time of the last accepted camera launch, shared by all instances
    public static long lastClickTime;
    /**
     * Holds no state of its own; tryClick reads and writes the static lastClickTime, so every
     * holder of this object, and every activity instance, shares one 2.5 second window.
     */
    public static final ClickThrottle clickThrottle = new ClickThrottle();
    // the page helpers other screens reach as GrowOldActivity.Companion
    public static final ClickThrottle Companion = clickThrottle;
    /**
     * A third name for the same object as clickThrottle and Companion; calls through any of them
     * touch the same shared click time.
     */
    public static final ClickThrottle instance = clickThrottle;
    /**
     * The raw topicId extra, passed on to the camera as mTopicId; it is a different value from
     * getTopicId(), which is the reward id worked out from function.
     */
    public String topicId;
    /**
     * Holds the title extra, or string ug when absent, and is cleared to empty for age_set,
     * younger and grow_old; it becomes extra_id in the camera bundle and the face fusion title.
     */
    public String extraId;
    /**
     * True only when the play_stimulate extra is exactly "1"; it is forwarded as extra_arg2.
     */
    public boolean isPlayStimulate;
    /**
     * Defaults to "deeplink" when no form_source extra was given, and tags every guide statistic
     * sent by this page.
     */
    public String formSource;
    /**
     * Caches getStyleLabel(function) on first read, so a later change to function does not change
     * the page title already returned.
     */
    public final Lazy pageTitleLazy;
    /**
     * Caches getRewardId(function) on first read; this is the id used to preload, show and cancel
     * the reward ad.
     */
    public final Lazy topicIdLazy;
    /**
     * Parsed from the face_count string extra, 1 on missing or bad input, and then bounded per
     * function: at least 1 for face_fusion and at least 2 for multi_face_fusion.
     */
    public int faceCount;
    public String crop;
    public String isCameraFullCover;
    /**
     * The effect being unlocked; it chooses the reward id, page title, view styling, camera target
     * and whether the guide is skipped.
     */
    public String function;
    /**
     * Created on the first unlock attempt and reused after that, so Back can cancel the same
     * loader that startUnlock started.
     */
    public ProgressCallback progressCallback;
    public String type;
    public String age;
    public String increase;
    public String subType;
    public String gender;
    public String version;
    /**
     * Defaults to "1"; the camera bundle gets exchange_gender true only when this string is "0".
     */
    public String exchangeGender;
    public String onlyTcCategory;
    /**
     * Evaluates AdSwitch2.isEnabled once per activity instance; later calls to isRewardUnlocked
     * return the cached result.
     */
    public final Lazy rewardUnlockedLazy;
    /**
     * "1" means open the camera right away in onCreate without the guide; any other value,
     * including the default "0", keeps the normal flow.
     */
    public String shortcutFreead;

    /**
     * Stateless helper shared statically: it throttles camera launches and maps a function name to
     * style, label, reward id and request codes.
     */
    public static final class ClickThrottle {
        public ClickThrottle() {
        }

        // Accepts a click only if more than 2.5 seconds passed since the last accepted one
        public final boolean tryClick() {
            // Wall-clock time is used, so a clock change shifts the window.
            long now = System.currentTimeMillis();
            // Strictly greater than 2500 ms: with the last accepted click at 10,000, a call at
            // 11,000 is refused, one at 12,500 is still refused, one at 12,501 is accepted.
            // Math.abs also accepts a call whose clock is more than 2.5 seconds behind the stored
            // time.
            if (Math.abs(now - GrowOldActivity.lastClickTime) > 2500L) {
                GrowOldActivity.lastClickTime = now;
                return true;
            } else {
                return false;
            }
        }

        // the newcomer guide's step: this page, opened through the route table
        public final void show(Activity activity) {
            DeepLinkRouter.open("xapplink://cn.selvorix/grow_old", activity, "new_guide");
        }

        // the statistics' A/B group of a function: its style
        public final String getAbTestValue(String function) {
            return getStyleLabel(function);
        }

        /**
         * Supplies the lazily cached page title that goes into each guide statistic, and is also
         * what getAbTestValue returns.
         */
        public final String getStyleLabel(String function) {
            return StyleConfig.INSTANCE.getStyleCategory(function);
        }

        /**
         * Returns a resource id from StyleConfig for the given function, with no caching here.
         */
        public final int getLabelRes(String function) {
            return StyleConfig.INSTANCE.getStyleLabelRes(function);
        }

        /**
         * Maps a function name to its reward ad id; any name not listed, and null, gets the
         * grow-old default held in reward.
         */
        public final String getRewardId(String function) {
            String reward = "PICKU2_GROW_OLD_Reward_VC8";
            if (function != null) {
                // Each case first matches the string's hash and then confirms it with equals, so a
                // different string with the same hash breaks out and returns the default.
                switch(function.hashCode()) {
                    case -2087169054:
                        if (function.equals("cartoon_face_3d")) {
                            return "PICKU2_CARTOON_FACE_Reward_VC8";
                        }
                        break;
                    case -2073084800:
                        if (function.equals("old_fusion_v3")) {
                            return "PICKU2_OLD_FUSION_Reward_VC27";
                        }
                        break;
                    case -1956274138:
                        if (function.equals("face_fusion")) {
                            return "PICKU2_FACE_FUSION_Reward_VC24";
                        }
                        break;
                    case -1184737744:
                        if (function.equals("change_gender")) {
                            return "PICKU2_CHANGE_SEX_Reward_VC8";
                        }
                        break;
                    case -991937339:
                        if (function.equals("younger")) {
                            return "PICKU2_BECOME_YOUNG_Reward_VC8";
                        }
                        break;
                    case -847676046:
                        if (function.equals("photo_age")) {
                            return "PICKU2_FACE_VALUE_Reward_VC8";
                        }
                        break;
                    case -350370272:
                        if (function.equals("multi_face_fusion")) {
                            return "PICKU2_MULTI_FACE_FUSION_Reward_VC42";
                        }
                        break;
                    case 202421438:
                        if (function.equals("younger_fusion")) {
                            return "PICKU2_YOUNGER_FUSION_Reward_VC27";
                        }
                        break;
                    case 203070878:
                        if (function.equals("younger_fusion_v3")) {
                            return "PICKU2_YOUNGER_FUSION_Reward_VC27";
                        }
                        break;
                    case 396829838:
                        if (function.equals("cartoon_face")) {
                            return "PICKU2_CARTOON_FACE_Reward_VC8";
                        }
                        break;
                    case 507717627:
                        if (function.equals("grow_old")) {
                            return "PICKU2_GROW_OLD_Reward_VC1";
                        }
                        break;
                    case 1657884956:
                        if (function.equals("old_fusion")) {
                            return "PICKU2_OLD_FUSION_Reward_VC27";
                        }
                        break;
                    case 1916606360:
                        // The result of equals is thrown away here, so baby_prediction leaves by
                        // break and gets the default reward id like any unknown name.
                        function.equals("baby_prediction");
                        break;
                }
            }

            // Reached for null, unknown names and any case whose equals check fails.
            return reward;
        }

        /**
         * face_fusion gives 75, multi_face_fusion gives 89, anything else including null gives 75;
         * areEqual handles null without throwing.
         */
        public final int getRequestCode(String function) {
            return Intrinsics.areEqual(function, "face_fusion") ? 75 : (Intrinsics.areEqual(function, "multi_face_fusion") ? 89 : 75);
        }

        /**
         * Pairs with getRequestCode: face_fusion gives 76, multi_face_fusion gives 88, every other
         * value 76.
         */
        public final int getAltRequestCode(String function) {
            return Intrinsics.areEqual(function, "face_fusion") ? 76 : (Intrinsics.areEqual(function, "multi_face_fusion") ? 88 : 76);
        }

        /**
         * Opens the camera straight from a Context with fixed values: younger, unlocked, one face,
         * crop "1", and null topic, age, menu and gender. Unlike openCamera it skips the click
         * throttle.
         */
        public final void openDemoCamera(Context context) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("gallery_to_camera", false);
            bundle.putString("form_source", "grow_old_page");
            bundle.putString("extra_type", "younger");
            bundle.putBoolean("extra_arg1", true);
            bundle.putBoolean("extra_arg2", false);
            bundle.putBoolean("extra_arg3", false);
            bundle.putBoolean("exchange_gender", false);
            bundle.putInt("face_count", 1);
            bundle.putString("crop", "1");
            bundle.putString("is_camera_full_cover", "0");
            // A fixed literal is used as extra_id here instead of a title taken from an intent.
            bundle.putString("extra_id", "\u767e\u53d8\u6362\u8138");
            bundle.putString("mTopicId", null);
            bundle.putString("extra_age", null);
            bundle.putString("extra_increase", "0");
            bundle.putString("extra_menu_id", null);
            bundle.putString("extra_gender", null);
            // The keys match those openCamera writes, so the camera screen reads both launches the
            // same way.
            Intent gotoCamera = new Intent(context, CameraActivity.class);
            gotoCamera.putExtras(bundle);
            context.startActivity(gotoCamera);
        }
    }

    /**
     * Fields get safe defaults here so no getter finds null before onCreate fills them from the
     * intent.
     */
    public GrowOldActivity() {
        // Both lambdas read function when first evaluated, not now, so they pick up the value
        // onCreate writes later.
        this.pageTitleLazy = LazyKt.lazy(() -> GrowOldActivity.clickThrottle.getStyleLabel(GrowOldActivity.this.function));
        this.topicIdLazy = LazyKt.lazy(() -> GrowOldActivity.clickThrottle.getRewardId(GrowOldActivity.this.function));
        this.type = "";
        this.faceCount = 1;
        this.isCameraFullCover = "";
        this.age = "";
        this.increase = "0";
        this.subType = "";
        this.gender = "";
        String s = null;
        // When this runs getIntent() can give null, in which case "deeplink" is used; onCreate
        // reads form_source again and overwrites the field.
        Intent intent = this.getIntent();
        if (intent != null) {
            s = intent.getStringExtra("form_source");
        }
        if (s == null) {
            s = "deeplink";
        }
        this.formSource = s;
        this.rewardUnlockedLazy = LazyKt.lazy(AdSwitch2::isEnabled);
        this.shortcutFreead = "0";
    }

    @Override
    public int getLayoutResId() {
        return cn.selvorix.R.layout.ak;
    }

    /**
     * Reads every extra, normalizes function and faceCount, sends the open statistic, then either
     * hands off to the camera and finishes or builds the guide view; the reward ad is preloaded
     * only while the reward is not unlocked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same color is set on both the window and its decor view, and both are set before the
        // base onCreate builds the content.
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(CameraApp.Companion.getInstance(), cn.selvorix.R.color.s8));
        }
        Window window2 = this.getWindow();
        View decorView = window2 == null ? null : window2.getDecorView();
        if (decorView != null) {
            decorView.setBackground(ContextCompat.getDrawable(CameraApp.Companion.getInstance(), cn.selvorix.R.color.s8));
        }
        super.onCreate(savedInstanceState);
        // Locks the page to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = this.getIntent();
        // Each extra is read with its own null checks, so a missing intent or key gives the
        // default after the Elvis-style check instead of throwing.
        String extra = intent == null ? null : intent.getStringExtra("function");
        this.function = extra == null ? "" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("form_source");
        this.formSource = extra == null ? "deeplink" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("topicId");
        this.topicId = extra == null ? "" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("title");
        // The title extra wins; without it a localized default string fills extraId.
        this.extraId = extra == null ? this.getString(cn.selvorix.R.string.ug) : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("version");
        this.version = extra == null ? "" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("only_tc_category");
        this.onlyTcCategory = extra == null ? "0" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("exchange_gender");
        this.exchangeGender = extra == null ? "1" : extra;
        // Held as a string until every extra is read, and parsed into faceCount further down.
        String tempFaceCount = "1";
        intent = this.getIntent();
        if (intent != null) {
            extra = intent.getStringExtra("face_count");
            if (extra != null) {
                tempFaceCount = extra;
            }
        }

        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("crop");
        this.crop = extra == null ? "1" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("age");
        this.age = extra == null ? "" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("is_camera_full_cover");
        this.isCameraFullCover = extra == null ? "0" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("shortcut_freead");
        this.shortcutFreead = extra == null ? "0" : extra;
        String tempIncrease = "0";
        intent = this.getIntent();
        if (intent != null) {
            extra = intent.getStringExtra("increase");
            if (extra != null) {
                tempIncrease = extra;
            }
        }

        this.increase = tempIncrease;
        intent = this.getIntent();
        // A missing extra compares null with "1", which gives false.
        this.isPlayStimulate = Intrinsics.areEqual(intent == null ? null : intent.getStringExtra("play_stimulate"), "1");
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("sub_type");
        this.subType = extra == null ? "" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("type");
        this.type = extra == null ? "" : extra;
        intent = this.getIntent();
        extra = intent == null ? null : intent.getStringExtra("gender");
        this.gender = extra == null ? "" : extra;

        int parsedFaceCount;
        // A bad value such as "abc" throws NumberFormatException and faceCount falls back to 1;
        // negative or zero numbers parse fine and are bounded per function below.
        try {
            parsedFaceCount = Integer.parseInt(tempFaceCount);
        } catch (Exception e) {
            parsedFaceCount = 1;
        }
        this.faceCount = parsedFaceCount;

        // A data URI whose path contains grow_old forces function to grow_old no matter what the
        // function extra said, and the check below is skipped.
        intent = this.getIntent();
        Uri uri = intent == null ? null : intent.getData();
        String path = uri == null ? null : uri.getPath();
        if (path != null && path.contains("grow_old")) {
            this.function = "grow_old";
        } else {
            intent = this.getIntent();
            Uri playUri = intent == null ? null : intent.getData();
            String playPath = playUri == null ? null : playUri.getPath();
            if (playPath != null && playPath.contains("function_play")) {
                // For a function_play link an empty or missing function becomes grow_old.
                if (this.function == null || this.function.length() == 0) {
                    this.function = "grow_old";
                }

                String requested = this.function;
                // Any function not in this list of supported effects is replaced by grow_old, so
                // the rest of onCreate only sees known names from this kind of link.
                if (!Intrinsics.areEqual("grow_old", requested) && !Intrinsics.areEqual("younger", requested) && !Intrinsics.areEqual("cartoon_face", requested) && !Intrinsics.areEqual("cartoon_face_3d", requested) && !Intrinsics.areEqual("change_gender", requested) && !Intrinsics.areEqual("photo_age", requested) && !Intrinsics.areEqual("face_fusion", requested) && !Intrinsics.areEqual("old_fusion", requested) && !Intrinsics.areEqual("younger_fusion", requested) && !Intrinsics.areEqual("multi_face_fusion", requested) && !Intrinsics.areEqual("younger_fusion_v3", requested) && !Intrinsics.areEqual("old_fusion_v3", requested) && !Intrinsics.areEqual("baby_prediction", requested) && !Intrinsics.areEqual("cartoon_face_two_dimensional", requested) && !Intrinsics.areEqual("age_set", requested) && !Intrinsics.areEqual("magic_face", requested) && !Intrinsics.areEqual("magic_age", requested) && !Intrinsics.areEqual("magic_face_value", requested) && !Intrinsics.areEqual("magic_fusion", requested) && !Intrinsics.areEqual("magic_gender", requested)) {
                    this.function = "grow_old";
                }
            }
        }

        // Runs once on the value settled above, so a name written by one case is not matched
        // again; for example face_fusion with 3 faces becomes multi_face_fusion and keeps
        // faceCount 3.
        String selected = this.function;
        if (selected != null) {
            switch (selected) {
                case "face_fusion":
                    // face_count "3" makes this multi_face_fusion; "0" or "-2" leaves face_fusion
                    // and raises faceCount to 1; "1" changes nothing.
                    if (this.faceCount > 1) {
                        this.function = "multi_face_fusion";
                    } else if (this.faceCount < 1) {
                        this.faceCount = 1;
                    }
                    break;
                case "age_set":
                    this.extraId = "";
                    break;
                case "younger":
                    // version "2" gives younger_fusion, "3" gives younger_fusion_v3, and any other
                    // or blank version keeps younger; extraId is cleared in all three cases.
                    if (this.version != null && !StringsKt.isBlank(this.version) && Intrinsics.areEqual(this.version, "2")) {
                        this.function = "younger_fusion";
                    } else if (this.version != null && !StringsKt.isBlank(this.version) && Intrinsics.areEqual(this.version, "3")) {
                        this.function = "younger_fusion_v3";
                    }

                    this.extraId = "";
                    break;
                case "multi_face_fusion":
                    // Lifts a count of 0 or 1 up to 2.
                    if (this.faceCount < 2) {
                        this.faceCount = 2;
                    }
                    break;
                case "grow_old":
                    // Same remapping as younger: "2" gives old_fusion, "3" gives old_fusion_v3.
                    if (this.version != null && !StringsKt.isBlank(this.version) && Intrinsics.areEqual(this.version, "2")) {
                        this.function = "old_fusion";
                    } else if (this.version != null && !StringsKt.isBlank(this.version) && Intrinsics.areEqual(this.version, "3")) {
                        this.function = "old_fusion_v3";
                    }

                    this.extraId = "";
                    break;
                case "magic_face":
                    // Setting type to camera makes shouldOpenCamera return true, so magic_face
                    // always skips the guide.
                    this.type = "camera";
                    break;
                default:
                    break;
            }
        }
        // This is the first read of getPageTitle, so it fixes the title lazy only after function
        // has reached its final value above.
        StatEventsKt.sendGuideOpenEvent("fun_unlock_guide", this.formSource, (String)null, (String)null, (String)null, (String)null, (String)null, this.getPageTitle(), (String)null, (String)null, (String)null, 1916, (Object)null);
        // After opening the camera the method keeps running; a second launch from the block below
        // comes right after and is normally refused by tryClick, since under 2.5 seconds have
        // passed.
        if (Intrinsics.areEqual(this.shortcutFreead, "1")) {
            this.openCamera(false);
            this.finish();
        }

        // Guide skipped: the camera is opened with isUnlock false, the page finishes, and the
        // statistic is still sent because finish only schedules teardown.
        if (this.shouldOpenCamera()) {
            openCameraDefault(this, false, 1, (Object)null);
            this.finish();
            StatEventsKt.sendGuideEvent("fun_unlock_guide", this.formSource, "auto", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, this.getPageTitle(), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 130040, (Object)null);
        } else {
            // Only reached when the guide is shown; setup needs function to be final.
            this.bindRewardView();
        }

        // Preloading keys on getTopicId(), so the reward id is fixed here from the final function.
        if (!this.isRewardUnlocked()) {
            this.reportReward();
        }
    }

    /**
     * Unregisters from the event bus after the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Starts the animation only when the view exists and is not already running; a missing view
     * compares as null and is started only if the second lookup finds it.
     */
    @Override
    public void onStart() {
        super.onStart();
        LottieAnimationView lottieView = (RepeatingLottieView) this.findViewById(R.id.lottieView);
        if (!Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating()), Boolean.TRUE)) {
            RepeatingLottieView lottie = this.findViewById(R.id.lottieView);
            if (lottie != null) {
                lottie.playAnimation();
            }
        }
    }

    /**
     * Calls cancelAnimation only when isAnimating reports false; a missing view gives null, which
     * does not equal FALSE, so nothing is done.
     */
    @Override
    public void onStop() {
        super.onStop();
        LottieAnimationView lottieView = (RepeatingLottieView) this.findViewById(R.id.lottieView);
        if (Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating()), Boolean.FALSE)) {
            RepeatingLottieView lottie = this.findViewById(R.id.lottieView);
            if (lottie != null) {
                lottie.cancelAnimation();
            }
        }
    }

    /**
     * Each setting is staged on the helper and takes effect only at apply().
     */
    @Override
    public void initStatusBar() {
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.setBackgroundColor(cn.selvorix.R.color.bx);
        statusBarHelper.setDarkIcons(false);
        statusBarHelper.setNavigationBarColor(cn.selvorix.R.color.s8);
        statusBarHelper.setTransparent(true);
        statusBarHelper.apply();
    }

    /**
     * While the loader shows, Back only hides it and cancels the pending reward under the reward
     * id; otherwise a back statistic is sent.
     */
    @Override
    public void onBackPressed() {
        if (((LoadingProgressView) this.findViewById(R.id.circle_progress_bar)).isLoading()) {
            ((LoadingProgressView) this.findViewById(R.id.circle_progress_bar)).hide();
            ProgressCallback callback = this.progressCallback;
            if (callback != null) {
                callback.cancel(this.getTopicId());
            }
        } else {
            StatEventsKt.sendGuideEvent("fun_unlock_guide", this.formSource, "back", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, this.getPageTitle(), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 130040, (Object)null);
            // The page is closed through the base handler only when this remote flag is false;
            // when true Back sends the statistic and stays on the page.
            if (!RemoteConfig.isGateEighteen()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Resolves the color resource once and applies it to both gift texts, skipping any view that
     * is missing from the layout.
     */
    public final void applyTextColor(int color) {
        int textColor = ContextCompat.getColor(this, color);
        TextView textView = this.findViewById(R.id.tvFreeUse);
        if (textView != null) {
            textView.setTextColor(textColor);
        }

        textView = this.findViewById(R.id.tvGiftTitle);
        if (textView != null) {
            textView.setTextColor(textColor);
        }

    }

    /**
     * Cached per instance by the lazy, so it stays fixed for the life of the page.
     */
    public final boolean isRewardUnlocked() {
        return ((Boolean) this.rewardUnlockedLazy.getValue()).booleanValue();
    }

    /**
     * Chosen by comparing extraId with string ws, so it depends on the title extra and the device
     * language.
     */
    public final int getFaceFusionIcon() {
        int icon;
        if (Intrinsics.areEqual(this.extraId, this.getString(cn.selvorix.R.string.ws))) {
            icon = cn.selvorix.R.drawable.am2;
        } else {
            icon = cn.selvorix.R.drawable.ahs;
        }

        return icon;
    }

    /**
     * Same test as getFaceFusionIcon, so icon and text color always follow the same branch.
     */
    public final int getCategoryColor() {
        int color;
        if (Intrinsics.areEqual(this.extraId, this.getString(cn.selvorix.R.string.ws))) {
            color = cn.selvorix.R.color.di;
        } else {
            color = cn.selvorix.R.color.e_;
        }

        return color;
    }

    /**
     * Reads the lazily cached style label; the first call fixes it for the rest of the page.
     */
    public final String getPageTitle() {
        return (String) this.pageTitleLazy.getValue();
    }

    /**
     * The reward id from getRewardId(function), not the topicId field; the first call fixes it.
     */
    public final String getTopicId() {
        return (String) this.topicIdLazy.getValue();
    }

    /**
     * True means the guide is skipped; checks go from cached unlock state, to type, to function
     * names, and only then to the charge count stored by GamelyPlayConfig.
     */
    public final boolean shouldOpenCamera() {
        if (this.isRewardUnlocked()) {
            return true;
        }
        if (Intrinsics.areEqual("camera", this.type)) {
            return true;
        }
        String current = this.function;
        // Once the count returned for this function reaches 3 the guide is skipped; onTryClick
        // adds to that count before each free try.
        return Intrinsics.areEqual("baby_prediction", current)
                || Intrinsics.areEqual("magic_fusion", current)
                || Intrinsics.areEqual("magic_face", current)
                || Intrinsics.areEqual("magic_age", current)
                || Intrinsics.areEqual("magic_face_value", current)
                || Intrinsics.areEqual("magic_gender", current)
                || GamelyPlayConfig.INSTANCE.getFaceHeadChargeCount(current) >= 3;
    }

    /**
     * Preloads the reward ad under the same id that startUnlock later shows.
     */
    public final void reportReward() {
        RewardAdManager.preload(this.getTopicId());
    }

    /**
     * Wires the clicks and fills the image, title, content and text color for the current
     * function, then shows the Lottie button; unknown functions get the grow-old look.
     */
    public final void bindRewardView() {
        ((TextView) this.findViewById(R.id.tvContent)).setOnClickListener(view -> onTryClick(this, view));
        String selected = this.function;
        // Each known case leaves with break setup, skipping the fallback at the end of the block;
        // only null or unmatched names reach that fallback.
        setup: {
            if (selected != null) {
                switch (selected) {
                    case "cartoon_face_3d": {
                        this.applyTextColor(cn.selvorix.R.color.si);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.aeo);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.wp);
                        }

                        TextView tvGiftContent = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (tvGiftContent != null) {
                            tvGiftContent.setText(cn.selvorix.R.string.aq0);
                        }
                        break setup;
                    }
                    case "old_fusion_v3": {
                        // Read before any view is touched; it picks between a formatted count and
                        // the generic content text.
                        int real = FusionPlayConfig.getFusionOldV3UnlockCount();
                        this.applyTextColor(cn.selvorix.R.color.ez);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.agt);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.wt);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        // A count of 3 fills string ui with "3"; a count of 1, 0 or less shows the
                        // generic string aq0 instead.
                        if (real > 1) {
                            String giftContent = String.format(this.getString(cn.selvorix.R.string.ui), Arrays.copyOf(new Object[]{String.valueOf(real)}, 1));
                            if (contentView != null) {
                                contentView.setText(giftContent);
                            }
                        } else {
                            if (contentView != null) {
                                contentView.setText(cn.selvorix.R.string.aq0);
                            }
                        }
                        break setup;
                    }
                    case "face_fusion": {
                        this.applyTextColor(cn.selvorix.R.color.e_);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.ag9);
                        }

                        String giftContent;
                        // In category mode the content names extraId through string uj; otherwise
                        // it formats the face fusion unlock count into string ui.
                        if (FusionPlayConfig.isFaceFusionUnlockCategory()) {
                            giftContent = String.format(this.getString(cn.selvorix.R.string.uj), Arrays.copyOf(new Object[]{this.extraId}, 1));
                        } else {
                            giftContent = String.format(this.getString(cn.selvorix.R.string.ui), Arrays.copyOf(new Object[]{String.valueOf(FusionPlayConfig.getFaceFusionUnlockCount())}, 1));
                        }

                        TextView tvGiftContent = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (tvGiftContent != null) {
                            tvGiftContent.setText(giftContent);
                            // Only the face fusion cases set the content visible; the other cases
                            // leave visibility as the layout defines it.
                            tvGiftContent.setVisibility(View.VISIBLE);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(this.extraId);
                        }
                        break setup;
                    }
                    case "change_gender": {
                        this.applyTextColor(cn.selvorix.R.color.dc);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.aet);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.wq);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (contentView != null) {
                            contentView.setText(cn.selvorix.R.string.aq0);
                        }
                        break setup;
                    }
                    case "younger": {
                        this.applyTextColor(cn.selvorix.R.color.d1);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.am6);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.ww);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (contentView != null) {
                            contentView.setText(cn.selvorix.R.string.aq0);
                        }
                        break setup;
                    }
                    case "photo_age": {
                        this.applyTextColor(cn.selvorix.R.color.f1);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.aiw);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.wv);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (contentView != null) {
                            contentView.setText(cn.selvorix.R.string.aq0);
                        }
                        break setup;
                    }
                    case "multi_face_fusion": {
                        // Color and icon both come from the extraId comparison, unlike the fixed
                        // resources used by the other cases.
                        this.applyTextColor(this.getCategoryColor());
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(this.getFaceFusionIcon());
                        }

                        String giftContent;
                        if (FusionPlayConfig.isMultiFaceFusionUnlockCategory()) {
                            giftContent = String.format(this.getString(cn.selvorix.R.string.uj), Arrays.copyOf(new Object[]{this.extraId}, 1));
                        } else {
                            giftContent = String.format(this.getString(cn.selvorix.R.string.ui), Arrays.copyOf(new Object[]{String.valueOf(FusionPlayConfig.getMultiFaceFusionUnlockCount())}, 1));
                        }

                        TextView tvGiftContent = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (tvGiftContent != null) {
                            tvGiftContent.setText(giftContent);
                            tvGiftContent.setVisibility(View.VISIBLE);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(this.extraId);
                        }
                        break setup;
                    }
                    case "younger_fusion": {
                        // Same count rule as old_fusion_v3, here with the younger unlock count.
                        int count = FusionPlayConfig.getFusionAgeYoungerUnlockCount();
                        this.applyTextColor(cn.selvorix.R.color.d1);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.am6);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.ww);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (count > 1) {
                            String giftContent = String.format(this.getString(cn.selvorix.R.string.ui), Arrays.copyOf(new Object[]{String.valueOf(count)}, 1));
                            if (contentView != null) {
                                contentView.setText(giftContent);
                            }
                        } else {
                            if (contentView != null) {
                                contentView.setText(cn.selvorix.R.string.aq0);
                            }
                        }
                        break setup;
                    }
                    case "younger_fusion_v3": {
                        // Younger v3 shares younger's look and differs only in which unlock count
                        // it reads.
                        int count = FusionPlayConfig.getFusionYoungerV3UnlockCount();
                        this.applyTextColor(cn.selvorix.R.color.d1);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.am6);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.ww);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (count > 1) {
                            String giftContent = String.format(this.getString(cn.selvorix.R.string.ui), Arrays.copyOf(new Object[]{String.valueOf(count)}, 1));
                            if (contentView != null) {
                                contentView.setText(giftContent);
                            }
                        } else {
                            if (contentView != null) {
                                contentView.setText(cn.selvorix.R.string.aq0);
                            }
                        }
                        break setup;
                    }
                    case "cartoon_face": {
                        this.applyTextColor(cn.selvorix.R.color.di);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.aeq);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.wo);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (contentView != null) {
                            contentView.setText(cn.selvorix.R.string.aq0);
                        }
                        break setup;
                    }
                    case "grow_old": {
                        this.applyTextColor(cn.selvorix.R.color.ez);
                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.wt);
                        }

                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.agt);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (contentView != null) {
                            contentView.setText(cn.selvorix.R.string.aq0);
                        }
                        break setup;
                    }
                    case "cartoon_face_two_dimensional": {
                        this.applyTextColor(cn.selvorix.R.color.si);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.aep);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.e5);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (contentView != null) {
                            contentView.setText(cn.selvorix.R.string.aq0);
                        }
                        break setup;
                    }
                    case "old_fusion": {
                        // Same pattern again with the old-age unlock count.
                        int count = FusionPlayConfig.getFusionAgeOldUnlockCount();
                        this.applyTextColor(cn.selvorix.R.color.ez);
                        ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
                        if (imageView != null) {
                            imageView.setImageResource(cn.selvorix.R.drawable.agt);
                        }

                        TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
                        if (titleView != null) {
                            titleView.setText(cn.selvorix.R.string.wt);
                        }

                        TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
                        if (count > 1) {
                            String giftContent = String.format(this.getString(cn.selvorix.R.string.ui), Arrays.copyOf(new Object[]{String.valueOf(count)}, 1));
                            if (contentView != null) {
                                contentView.setText(giftContent);
                            }
                        } else {
                            if (contentView != null) {
                                contentView.setText(cn.selvorix.R.string.aq0);
                            }
                        }
                        break setup;
                    }
                    default:
                        break;
                }
            }

            // Fallback for unmatched or null functions; it draws exactly what the grow_old case
            // draws.
            this.applyTextColor(cn.selvorix.R.color.ez);
            TextView titleView = (TextView) this.findViewById(R.id.tvGiftTitle);
            if (titleView != null) {
                titleView.setText(cn.selvorix.R.string.wt);
            }

            ImageView imageView = (ImageView) this.findViewById(R.id.ivPic);
            if (imageView != null) {
                imageView.setImageResource(cn.selvorix.R.drawable.agt);
            }

            TextView contentView = (TextView) this.findViewById(R.id.tvGiftContent);
            if (contentView != null) {
                contentView.setText(cn.selvorix.R.string.aq0);
            }
        }

        // The get button and the Lottie button both start the reward unlock; the close button
        // finishes the page.
        TextView getView = (TextView) this.findViewById(R.id.tvGet);
        if (getView != null) {
            getView.setOnClickListener(view -> onGetClick(this, view));
        }

        FrameLayout closeLayout = (FrameLayout) this.findViewById(R.id.ivClose);
        if (closeLayout != null) {
            closeLayout.setOnClickListener(view -> onCloseClick(this, view));
        }

        // This view is cast and used without a null check, unlike the views above, so the layout
        // must contain it.
        RepeatingLottieView lottieView = (RepeatingLottieView) this.findViewById(R.id.lottieView);
        lottieView.setOnClickListener(view -> onLottieClick(this, view));
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setImageAssetsFolder("anim");
        ((RepeatingLottieView) this.findViewById(R.id.lottieView)).setAnimation(cn.selvorix.R.raw.g);
        ((TextView) this.findViewById(R.id.tvContent)).setVisibility(View.VISIBLE);
    }

    /**
     * Refuses the launch silently when the shared throttle says so; otherwise it packs the page
     * state into a bundle and starts the screen chosen by function.
     */
    public final void openCamera(boolean isUnlock) {
        if (!clickThrottle.tryClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("gallery_to_camera", false);
        bundle.putString("form_source", "grow_old_page");
        bundle.putString("extra_type", this.function);
        bundle.putBoolean("extra_arg1", isUnlock);
        bundle.putBoolean("extra_arg2", this.isPlayStimulate);
        bundle.putBoolean("extra_arg3", Intrinsics.areEqual(this.onlyTcCategory, "1"));
        // Inverted mapping: the default string "1" sends false, and only "0" sends true.
        bundle.putBoolean("exchange_gender", Intrinsics.areEqual(this.exchangeGender, "0"));
        bundle.putInt("face_count", this.faceCount);
        bundle.putString("crop", this.crop);
        bundle.putString("is_camera_full_cover", this.isCameraFullCover);
        bundle.putString("extra_id", this.extraId);
        bundle.putString("mTopicId", this.topicId);
        bundle.putString("extra_age", this.age);
        bundle.putString("extra_increase", this.increase);
        // subType from the sub_type extra travels under the menu id key.
        bundle.putString("extra_menu_id", this.subType);
        bundle.putString("extra_gender", this.gender);
        String imageProcessFunction = this.function;
        // The five magic functions go to TricksActivity, baby_prediction goes to
        // FragmentHostActivity, and everything else goes to CameraActivity.
        boolean isImageProcess = Intrinsics.areEqual("magic_face", imageProcessFunction)
                || Intrinsics.areEqual("magic_fusion", imageProcessFunction)
                || Intrinsics.areEqual("magic_gender", imageProcessFunction)
                || Intrinsics.areEqual("magic_age", imageProcessFunction)
                || Intrinsics.areEqual("magic_face_value", imageProcessFunction);

        if (isImageProcess) {
            Intent tricksIntent = new Intent(this, TricksActivity.class);
            tricksIntent.putExtras(bundle);
            this.startActivity(tricksIntent);
        } else if ("baby_prediction".equals(imageProcessFunction)) {
            Intent hostIntent = new Intent(this, FragmentHostActivity.class);
            hostIntent.putExtras(bundle);
            this.startActivity(hostIntent);
        } else {
            Intent ageCameraIntent = new Intent(this, CameraActivity.class);
            ageCameraIntent.putExtras(bundle);
            this.startActivity(ageCameraIntent);
        }
    }

    // Bit 0 of the mask means isUnlock was not given and defaults to false
    public static void openCameraDefault(GrowOldActivity activity, boolean isUnlock, int mask, Object unused) {
        // The callers here always pass mask 1, so isUnlock is forced to false whatever they pass.
        if ((mask & 1) != 0) {
            isUnlock = false;
        }

        activity.openCamera(isUnlock);
    }

    /**
     * The unlock starts only when ClickGuard allows the click, but the animation is hidden and
     * cancelled on every tap.
     */
    public static final void onLottieClick(final GrowOldActivity this$0, View it) {
        if (ClickGuard.canClick()) {
            this$0.startUnlock();
        }

        ((RepeatingLottieView) this$0.findViewById(R.id.lottieView)).setVisibility(View.GONE);
        ((RepeatingLottieView) this$0.findViewById(R.id.lottieView)).cancelAnimation();
    }

    /**
     * Adds to the function's free-try count before opening the camera locked, so repeated tries
     * can later make shouldOpenCamera skip the guide.
     */
    public static final void onTryClick(final GrowOldActivity this$0, View it) {
        GamelyPlayConfig.INSTANCE.faceHeadChargeCountAdd(this$0.function);
        openCameraDefault(this$0, false, 1, (Object)null);
        this$0.finish();
        StatEventsKt.sendGuideEvent("fun_unlock_guide", this$0.formSource, "try", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, this$0.getPageTitle(), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 130040, (Object)null);
    }

    /**
     * Starts the reward flow only when ClickGuard allows the click; a refused tap does nothing.
     */
    public static final void onGetClick(final GrowOldActivity this$0, View it) {
        if (ClickGuard.canClick()) {
            this$0.startUnlock();
        }

    }

    /**
     * Finishes first and then sends the close statistic, which still goes out because finish only
     * schedules teardown.
     */
    public static final void onCloseClick(final GrowOldActivity this$0, View it) {
        this$0.finish();
        StatEventsKt.sendGuideEvent("fun_unlock_guide", this$0.formSource, "close", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, this$0.getPageTitle(), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 130040, (Object)null);
    }

    /**
     * Shows the loader, reuses or creates the ProgressCallback, registers the result handlers,
     * then shows the ad under the reward id; load must come before show so the handlers are in
     * place.
     */
    public final void startUnlock() {
        ((LoadingProgressView) this.findViewById(R.id.circle_progress_bar)).show();
        ProgressCallback callback = this.progressCallback;
        // Reusing the stored callback lets onBackPressed cancel this same instance.
        if (callback == null) {
            callback = new ProgressCallback();
        }
        this.progressCallback = callback;

        // Every outcome hides the loader; only a reward opens the camera, and an error also shows
        // a toast.
        callback.load(this, new ProgressCallback.AdCallback() {
            @Override
            public void onError(NameValue error) {
                ((LoadingProgressView) GrowOldActivity.this.findViewById(R.id.circle_progress_bar)).hide();
                ToastUtil.showToast(GrowOldActivity.this, cn.selvorix.R.string.ab1);
            }

            // Records the reward, opens the camera with isUnlock true and closes the guide; the
            // launch still passes through tryClick.
            @Override
            public void onReward() {
                ((LoadingProgressView) GrowOldActivity.this.findViewById(R.id.circle_progress_bar)).hide();
                GamelyPlayConfig.INSTANCE.setGrowOldRewardCounts(true);
                GrowOldActivity.launchCamera(GrowOldActivity.this, true);
                GrowOldActivity.this.finish();
            }

            @Override
            public void onDismiss() {
                ((LoadingProgressView) GrowOldActivity.this.findViewById(R.id.circle_progress_bar)).hide();
            }
        });
        // The same id that reportReward preloaded and that onBackPressed cancels.
        callback.show(this.getTopicId());
        StatEventsKt.sendGuideEvent("fun_unlock_guide", this.formSource, "unlock", (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, this.getPageTitle(), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 130040, (Object)null);
    }

    /**
     * Lets the anonymous ad callback open the camera with an explicit isUnlock value; it adds no
     * checks of its own.
     */
    public static final void launchCamera(final GrowOldActivity this$0, boolean isUnlock) {
        this$0.openCamera(isUnlock);
    }

}

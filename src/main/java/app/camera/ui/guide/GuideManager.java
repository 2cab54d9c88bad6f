/*
 * Shows one-time tips on the camera and gallery screens and drives the gallery cutout guide. The
 * camera tips need a granted camera permission and an unset per-key flag in CameraConfig, and are
 * then shown through Album.TipDialog. showCutoutGuide measures the target view with getViewRect
 * and lays the guide's pieces out around that rectangle. It keeps the dialog in the static
 * guideHolder and schedules a delayed follow-up on the shared main-thread handler. The tip and
 * close-button handlers cancel that follow-up by clearing the handler, so the purchase screen
 * opens either automatically or by hand, logged as "auto" or "hand".
 */
package app.camera.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import sugar.CutoutEditActivity;

import app.analytics3.AppUtils;
import permission.helper.PermissionManager;
import permission.helper.PermissionResult;
import app.config7.RemoteConfig;
import app.ad.splash.UserAttribution;
import app.camera.util.CameraConfig;
import app.stats.events.TemplateTracker;
import app.settings2.DefaultPrefs;
import app.permission.core.SettingsHolder;
import app.usercenter.model.VipManager;
import app.core.common.ui.ToastUtil;
import app.album.model.Album;
import app.album.model.AdEventDispatcher;
import app.album.model.SessionState;
import app.config.loader.VipBuyLauncher;
import app.gallery.picker.AlbumBucketPopup;
import app.ui.model.DownloadRecord;

public class GuideManager {
    /**
     * Evaluated once when the class is initialised; every later check through isCutoutEnabled sees
     * this cached value.
     */
    public static final boolean cutoutEnabled = AlbumBucketPopup.INSTANCE.isReserved();
    /**
     * Shared by the delayed follow-up and the click handlers; removeCallbacksAndMessages(null) on
     * it drops every pending post, not just the one from scheduleThirdAlbumGuide.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The cutout guide currently on screen, or null. showCutoutGuide returns it instead of
     * building a second one, and only the close button resets it to null.
     */
    public static AdEventDispatcher guideHolder = null;

    public static void scheduleThirdAlbumGuide() {
        // Runs after RemoteConfig's delay unless a click in the cutout guide clears the handler
        // first; when cutout is disabled it does nothing.
        handler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (GuideManager.isCutoutEnabled()) {
                    TemplateTracker.logTemplate("guide_third_album", null, null, null, null, null, "auto", null);
                    // Users who are not logged in are sent to the purchase screen; logged-in users
                    // only produce the event.
                    if (!VipManager.INSTANCE.isLoggedIn()) {
                        VipBuyLauncher.launch(AppUtils.getContext(), "guider_third");
                    }
                }
            }
        }, RemoteConfig.getDelayMillis());
    }

    public static boolean dismissHandGuide(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        // Searches from two levels above the content view, so a tagged view attached outside the
        // content frame is still found; the match is cast to Album, so the tagged view must be
        // one.
        Album album = (Album) ((ViewGroup) viewGroup.getParent().getParent()).findViewWithTag("HandGestureViewTag");
        if (album != null) {
            album.hideHandGesture();
            return true;
        }
        return false;
    }

    public static void showCameraGuide(Context context) {
        if (context == null) {
            return;
        }
        PermissionResult check = PermissionManager.getInstance(context).checkPermission("android.permission.CAMERA");
        PermissionResult permissionResult = PermissionResult.GRANTED;
        // Without a granted camera permission nothing is shown and the flag stays unset, so the
        // tip can still appear on a later call.
        if (permissionResult != check) {
            return;
        }
        CameraConfig instance = CameraConfig.getInstance();
        if (instance.isGuideShown("take_photo_switch_camera_guide_shown")) {
            return;
        }
        // The flag is written before the Activity check, so a non-Activity context uses up the
        // one-time tip without showing it.
        CameraConfig.getInstance().setGuideShown("take_photo_switch_camera_guide_shown", true);
        if (context instanceof Activity) {
            Album.TipDialog dialog = new Album.TipDialog((Activity) context);
            dialog.setMessage(context.getResources().getString(R.string.amw));
            dialog.setArrowPosition(0);
            dialog.create().show();
        }
    }

    public static Rect getViewRect(View view) {
        // Builds the view's bounds in window coordinates: a 200x80 view placed at (40, 100) gives
        // Rect(40, 100, 240, 180).
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        return new Rect(iArr[0], iArr[1], iArr[0] + view.getWidth(), iArr[1] + view.getHeight());
    }

    public static void showGuideTip(Context context, int type) {
        if (context == null) {
            return;
        }
        PermissionResult check = PermissionManager.getInstance(context).checkPermission("android.permission.CAMERA");
        PermissionResult permissionResult = PermissionResult.GRANTED;
        if (permissionResult != check) {
            return;
        }
        String text = "";
        String key = "";
        // Each type maps to a message and its own once-only flag; any other type leaves key empty
        // and returns below without touching preferences.
        if (type == 0) {
            text = context.getResources().getString(R.string.an5);
            key = "take_photo_change_mode_guide_shown";
        } else if (type == 1) {
            text = context.getResources().getString(R.string.amv);
            key = "take_photo_switch_filter_guide_shown";
        } else if (type == 2) {
            text = context.getResources().getString(R.string.an6);
            key = "take_photo_switch_poster_guide_shown";
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CameraConfig instance = CameraConfig.getInstance();
        if (instance.isGuideShown(key)) {
            return;
        }
        // As in showCameraGuide, the flag is consumed even when the context is not an Activity.
        CameraConfig.getInstance().setGuideShown(key, true);
        if (context instanceof Activity) {
            Album.TipDialog dialog = new Album.TipDialog((Activity) context);
            dialog.setMessage(text);
            dialog.setArrowPosition(1);
            dialog.create().show();
        }
    }

    public static AdEventDispatcher showCutoutGuide(final Context context, View view) {
        if (context == null || view == null) {
            return null;
        }
        // Repeat calls while a guide is held return the existing dialog, even if the view passed
        // now is a different one.
        if (guideHolder != null) {
            return guideHolder;
        }
        // Measured once here; the layout callback and setBounds below both use this same
        // rectangle.
        Rect viewRect = getViewRect(view);
        if (context instanceof Activity) {
            AdEventDispatcher.DialogBuilder builder = new AdEventDispatcher.DialogBuilder((Activity) context);
            builder.setLayout(R.layout.p9, guideView -> {
                TextView firstText = (TextView) guideView.findViewById(R.id.b1p);
                // Recolours the HTML text by replacing every occurrence of one hex colour with
                // another before parsing.
                String firstHtml = firstText.getContext().getString(R.string.ah8).replaceAll("#00D07A", "#FF2D67");
                // The flags overload exists only from API 24; older releases use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    firstText.setText(Html.fromHtml(firstHtml, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    firstText.setText(Html.fromHtml(firstHtml));
                }
                TextView secondText = (TextView) guideView.findViewById(R.id.b1q);
                String secondHtml = secondText.getContext().getString(R.string.ah9).replaceAll("#00D07A", "#FF2D67");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    secondText.setText(Html.fromHtml(secondHtml, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    secondText.setText(Html.fromHtml(secondHtml));
                }
                View topView = guideView.findViewById(R.id.ud);
                RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
                // Margins are offsets from viewRect in multiples of this dimension d: with
                // viewRect (40, 100, 240, 180) and d = 20, the top view sits at left 220 and top
                // 60, the bottom view at top 240, and the animation below at left 180 and top 140.
                int dimension = (int) topView.getResources().getDimension(R.dimen.fh);
                topParams.leftMargin = viewRect.right - dimension;
                topParams.topMargin = viewRect.top - (dimension * 2);
                topView.setLayoutParams(topParams);
                View bottomView = guideView.findViewById(R.id.a8_);
                RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                bottomParams.topMargin = viewRect.bottom + (dimension * 3);
                bottomView.setLayoutParams(bottomParams);
                guideView.findViewById(R.id.yp).setOnClickListener(clicked -> {
                    // With cutout enabled the close button acts like the tip: it cancels the
                    // pending follow-up, logs a manual trigger and may open the purchase screen,
                    // leaving the guide open.
                    if (GuideManager.isCutoutEnabled()) {
                        GuideManager.handler.removeCallbacksAndMessages(null);
                        TemplateTracker.logTemplate("guide_third_album", null, null, null, null, null, "hand", null);
                        if (!VipManager.INSTANCE.isLoggedIn()) {
                            VipBuyLauncher.launch(AppUtils.getContext(), "guider_third");
                            return;
                        }
                        return;
                    }
                    if (GuideManager.guideHolder != null) {
                        // Any exception from dismiss or the toast is swallowed, and guideHolder is
                        // cleared regardless so the next showCutoutGuide call can build a fresh
                        // guide.
                        try {
                            GuideManager.guideHolder.dismiss();
                            if (UserAttribution.INSTANCE.isUnnatural(context)) {
                                ToastUtil.showToast(context, R.string.ed);
                            }
                        } catch (Exception unused) {
                        }
                        GuideManager.guideHolder = null;
                    }
                    TemplateTracker.logTemplate("cutout_guide", null, null, "close", "gallery_page", null, null, null);
                });
                LottieAnimationView lottieAnimationView = (LottieAnimationView) guideView.findViewById(R.id.a95);
                RelativeLayout.LayoutParams lottieParams = (RelativeLayout.LayoutParams) lottieAnimationView.getLayoutParams();
                lottieParams.leftMargin = viewRect.right - (dimension * 3);
                lottieParams.topMargin = viewRect.centerY();
                lottieAnimationView.setLayoutParams(lottieParams);
                lottieAnimationView.setImageAssetsFolder("anim");
                lottieAnimationView.setAnimation(R.raw.g);
                // Written when the builder runs this layout callback; isShown reads this flag.
                DefaultPrefs.setBoolean("key_gallery_already_show_guide", true);
                TemplateTracker.logSpecial("cutout_guide", null, null, "gallery_page", null, null, null, null, 0L, 0L);
            });
            builder.setShape(SessionState.ROUNDED_RECTANGLE);
            // Passes the target's centre and size to the builder, together with the
            // rounded-rectangle shape set above.
            builder.setBounds(viewRect.centerX(), viewRect.centerY(), viewRect.width(), viewRect.height());
            builder.setOnTipClick(clicked -> {
                if (GuideManager.isCutoutEnabled()) {
                    GuideManager.handler.removeCallbacksAndMessages(null);
                    TemplateTracker.logTemplate("guide_third_album", null, null, null, null, null, "hand", null);
                    if (!VipManager.INSTANCE.isLoggedIn()) {
                        VipBuyLauncher.launch(AppUtils.getContext(), "guider_third");
                        return;
                    }
                    return;
                }
                // Tip clicks open the cutout editor with a record tagged with the gallery page and
                // the guide source; guideHolder is not cleared on this path.
                DownloadRecord adManager = new DownloadRecord();
                adManager.pageId = "gallery_page";
                adManager.source = "guide";
                // Only a value of exactly 1 is moved to 2; any other value is left as it is.
                if (SettingsHolder.ACCESSOR.getTimeout() == 1) {
                    SettingsHolder.ACCESSOR.setTimeout(2);
                }
                if (UserAttribution.INSTANCE.isUnnatural(context)) {
                    ToastUtil.showToast(context, R.string.ed);
                } else {
                    CutoutEditActivity.startCutoutEdit(context, adManager, null, 0);
                }
                TemplateTracker.logTemplate("cutout_guide", null, null, "guide", "gallery_page", null, null, null);
            });
            builder.setBackgroundDim();
            builder.setFocusable(true);
            builder.setOutsideTouchable(true);
            // Stored before show so that the click handlers above, which read the static field,
            // act on this dialog.
            guideHolder = builder.create();
            guideHolder.show();
            // Queries isReserved again rather than using the cached cutoutEnabled.
            if (AlbumBucketPopup.INSTANCE.isReserved()) {
                TemplateTracker.logSimple("guide_third_album", null, null);
            }
            // Scheduled on every successful show; the delayed task itself checks isCutoutEnabled
            // when it runs.
            scheduleThirdAlbumGuide();
            return guideHolder;
        }
        // Non-Activity contexts get no guide, and guideHolder stays untouched.
        return null;
    }

    /** Whether the cutout guide has been shown (showCutoutGuide marks it). */
    public static boolean isShown() {
        return DefaultPrefs.getBoolean("key_gallery_already_show_guide", false);
    }

    /**
     * Returns the value captured at class initialisation, not a live result of isReserved.
     */
    public static boolean isCutoutEnabled() {
        return cutoutEnabled;
    }
}

/*
 * Hosts an image-editing screen: static launchers pack an image path, a source label and mode
 * flags into an Intent, and onCreate reads them back into public fields. Those fields configure a
 * CompletionCallback and a PhotoEditFragment presenter, and the presenter builds the whole content
 * view and does the editing. The activity forwards lifecycle events, results from screens it
 * launched, and back presses to the presenter. When an edit is saved, onShareStart either returns
 * the saved URI to the caller, opens a collage share screen, or opens the plain share screen.
 * onDestroy undoes what onCreate registered and created.
 */
package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.selvorix.R;

import app.paging.BaseActivity;
import app.common.lib.base.ui.SessionCache;
import app.editor.core.page.main.CompletionCallback;
import app.photo.filter.panel.PhotoEditFragment;
import app.download.ui.contract.MessageSink;
import app.permission.core.PermissionHelper;
import app.sticker.Stroke;
import app.stats.events.TemplateTracker;
import app.dialog.recommend.ConfirmDialogFragment;
import app.common.lib.base.event.AdContainer;
import app.common.lib.base.tracker.AdEventDispatcher;
import app.camera.util.PictureEditReporter;
import app.common.lib.base.event.EventBusUtil;
import app.common.lib.base.launch.LaunchDispatcher;
import app.common.lib.base.launch.ResultLauncher;
import app.common.lib.base.report.StatsReporter;
import app.feed.ShareLauncher;
import app.core.base.support.notch.Builder;
import app.gallery.loader.GalleryLoader;
import app.statusbar.main.BarVisibility;
import app.statusbar.main.StatusBarHelper;
import app.config.registry.AppConfig;
import app.crop.core.result.CropResultHolder;
import app.feature.menu.drawer.LaunchHelper;
import app.ui.model.DownloadRecord;
import app.editor.core.page.label.model.LabelSettings;
import app.gallery.ui.picker.select.MediaType2;
import app.cloud.config.CloudStorageFacade;

//开发一个图片编辑的Activity
public class PhotoEditActivity extends BaseActivity implements MessageSink {
    /**
     * Filled from the image_path, form_source and extra_operation extras in onCreate. Whether
     * imagePath is null or empty decides the flag the CompletionCallback is built with.
     */
    public String imagePath, formSource, filterGroup;
    /**
     * returnResult is true only when started through startEditActivityForResult, via the extra_tag
     * extra. In that case onShareStart hands the saved URI back to the caller instead of opening a
     * share screen.
     */
    public boolean returnResult, isPuzzleFrom, isScreenShotFrom;
    public CompletionCallback adLoader;
    public PhotoEditFragment presenter;
    public static String TAG = "EditV2Activity";
    /**
     * Gates the debug logs in startEditActivity and onCreate. Nothing in this class sets it to
     * true.
     */
    public static boolean hasCartoon = false;

    // 拼图的图片数量，用于分享
    public int pictureCount;
    public String puzzleType;
    /**
     * Both default to 0 when their extras are absent. destination is also pushed into AdContainer
     * and the presenter.
     */
    public int menuId, destination;
    /**
     * When true, the plain share branch of onShareStart finishes this screen right after opening
     * the share screen.
     */
    public boolean isAutoFinish;

    // 跳过退出动画
    public boolean skipExitAnimation = false;
    public int categoryId;
    /**
     * Created lazily in onCreate before the storage permission request.
     */
    public PermissionHelper pageTracker;

    /**
     * Every launcher first asks LaunchHelper.checkRestricted and silently returns when it answers
     * true. This one passes destination 0. It sets extra_tag, so the outcome reaches the caller's
     * onActivityResult under requestCode.
     */
    public static void startEditActivityForResult(Activity activity, int requestCode, String imagePath, String formSource, String style) {
        if (activity != null) {
            if (LaunchHelper.INSTANCE.checkRestricted(activity, imagePath, formSource, 0)) return;
            Intent intent = new Intent(activity, PhotoEditActivity.class);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("form_source", formSource);
            intent.putExtra("extra_style", style);
            intent.putExtra("extra_tag", true);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Only this launcher carries categoryId and filterGroup, which onCreate copies into the
     * CompletionCallback.
     */
    public static void startEditActivity(Context context, String imagePath, String formSource, String style, int destination, int categoryId, String filterGroup) {
        // 传入的数据：图片路径、页面来源、风格、目的地、分类id、操作名
        if (context != null) {
            if (LaunchHelper.INSTANCE.checkRestricted(context, imagePath, formSource, destination)) return;
            if (hasCartoon)
                Log.d(TAG, "startEditActivity:filterGroup = " + filterGroup + " , categoryId = " + categoryId);
            Intent intent = new Intent(context, PhotoEditActivity.class);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("form_source", formSource);
            intent.putExtra("extra_style", style);
            intent.putExtra("extra_to_where", destination);
            intent.putExtra("extra_id", categoryId);
            intent.putExtra("extra_operation", filterGroup);
            context.startActivity(intent);
        }
    }

    /**
     * Sets puzzle_from, so onCreate switches the presenter and the background to collage mode.
     * pictureCount and puzzleType are later passed to the collage share screen.
     */
    public static void startPuzzleActivity(Context context, String puzzleType, int pictureCount, String imagePath, String formSource) {
        if (context != null) {
            if (LaunchHelper.INSTANCE.checkRestricted(context, imagePath, formSource, 0)) return;
            Intent intent = new Intent(context, PhotoEditActivity.class);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("form_source", formSource);
            intent.putExtra("picture_count", pictureCount);
            intent.putExtra("puzzle_type", puzzleType);
            intent.putExtra("puzzle_from", true);
            context.startActivity(intent);
        }
    }

    public static void startPhotoEdit(Context context, String imagePath, String formSource, String style, int destination) {
        if (context != null) {
            if (LaunchHelper.INSTANCE.checkRestricted(context, imagePath, formSource, destination)) return;
            // Example: destination 0 with cartoon enabled never opens this activity. The source
            // goes in as title and the style as type on a DownloadRecord, and the call goes to
            // CutoutEditActivity with 2. Any nonzero destination skips this branch.
            if (destination == 0 && AdContainer.isCartoonEnabled()) {
                DownloadRecord phEditModel = new DownloadRecord();
                phEditModel.title = formSource;
                phEditModel.type = style;
                CutoutEditActivity.startCutoutEdit(context, phEditModel, imagePath, 2);
                return;
            }
            Intent intent = new Intent(context, PhotoEditActivity.class);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("form_source", formSource);
            intent.putExtra("extra_style", style);
            intent.putExtra("extra_to_where", destination);
            context.startActivity(intent);
        }
    }

    /**
     * Same as startPhotoEdit without the cutout detour, plus the isAutoFinish flag read in
     * onShareStart.
     */
    public static void startEditAutoFinish(Context context, String imagePath, String formSource, String style, int destination, boolean autoFinish) {
        if (context != null) {
            if (LaunchHelper.INSTANCE.checkRestricted(context, imagePath, formSource, destination)) return;
            Intent intent = new Intent(context, PhotoEditActivity.class);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("form_source", formSource);
            intent.putExtra("extra_style", style);
            intent.putExtra("extra_to_where", destination);
            intent.putExtra("isAutoFinish", autoFinish);
            context.startActivity(intent);
        }
    }

    /**
     * Flags the screenshot path; onCreate passes menuId and the flag to presenter.setScreenShot.
     */
    public static void startScreenShotEdit(Context context, String imagePath, String formSource, String style, int menuId) {
        if (context != null) {
            if (LaunchHelper.INSTANCE.checkRestricted(context, imagePath, formSource, 0)) return;
            Intent intent = new Intent(context, PhotoEditActivity.class);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("form_source", formSource);
            intent.putExtra("extra_style", style);
            intent.putExtra("extra_menu_id", menuId);
            intent.putExtra("extra_screen_shot_from", true);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        // The layout id is unused here because onCreate sets the presenter's view directly.
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // The custom transition plays only when other activities remain in the task and
        // onShareStart has not set skipExitAnimation.
        if (!isTaskRoot()) {
            // 增加退出动画
            if (!skipExitAnimation) {
                // 如果不跳过退出动画，就设定退出动画
                overridePendingTransition(R.anim.o, R.anim.p);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For 101 the edited bitmap and label settings come from the CropResultHolder singleton,
        // not from the Intent. is_new defaults to true when absent.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                boolean isNew = intent.getBooleanExtra("is_new", true);
                LabelSettings labelSettings = CropResultHolder.INSTANCE.getLabelSettings();
                // 拿到图片
                Bitmap screenBitmap = CropResultHolder.INSTANCE.getBitmap();

                // 调用PhotoEditFragment的方法去编辑图片
                presenter.applyResult(screenBitmap, labelSettings, isNew);
            }
        } else if (requestCode == 1100) {
            // 投递到统一入口统一处理
            EventBusUtil.post(new EventBusUtil.MediaEvent<>(1));
        } else if (requestCode == 20002) {
            // A successful 20002 result only makes the presenter refresh; the null check covers
            // results arriving without a presenter.
            if (resultCode == RESULT_OK) {
                if (this.presenter != null) {
                    this.presenter.refresh();
                }
            }
        } else {
            // Unhandled request codes fall through to the base class.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public void onBackPressed() {
        // The presenter returns true when it has nothing of its own to close. showExitDialog as
        // written always returns true, so leaving goes through the dialog's confirm button.
        if (this.presenter.onBackPressed()) {
            if (!showExitDialog()) {
                StatsReporter.onEvent("back_btn", "photo_edit_page", this.formSource);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Cleared before super.onCreate runs.
        this.exitAnimationEnabled = false;

        if (bundle != null) {
            // Dropping saved fragment state stops the framework from restoring old fragments on
            // recreation. The presenter and its view are rebuilt from scratch below.
            bundle.putParcelable("android:support:fragments", null);
        }
        super.onCreate(bundle);
        if (pageTracker == null) pageTracker = new PermissionHelper();
        pageTracker.requestStorage(this, "gallery", true);
        // Missing extras fall back to null, false or 0, so a bare Intent opens a plain edit with
        // destination 0.
        if (getIntent() != null) {
            this.imagePath = getIntent().getStringExtra("image_path");
            this.formSource = getIntent().getStringExtra("form_source");
            this.returnResult = getIntent().getBooleanExtra("extra_tag", false);
            this.isPuzzleFrom = getIntent().getBooleanExtra("puzzle_from", false);
            this.pictureCount = getIntent().getIntExtra("picture_count", 0);
            this.puzzleType = getIntent().getStringExtra("puzzle_type");
            this.menuId = getIntent().getIntExtra("extra_menu_id", 0);
            this.isScreenShotFrom = getIntent().getBooleanExtra("extra_screen_shot_from", false);
            this.destination = getIntent().getIntExtra("extra_to_where", 0);
            this.filterGroup = getIntent().getStringExtra("extra_operation");
            this.categoryId = getIntent().getIntExtra("extra_id", 0);
            this.isAutoFinish = getIntent().getBooleanExtra("isAutoFinish", false);
            AdContainer.INSTANCE.setPosition(this.destination);
        }
        // Passes true when there is no image path, whether it is null or "".
        this.adLoader = new CompletionCallback(TextUtils.isEmpty(this.imagePath));
        if (hasCartoon)
            Log.d(TAG, "onCreate:filterGroup = " + this.filterGroup + " , mCategoryId = " + this.categoryId);
        this.adLoader.setFilterGroup(this.filterGroup);
        this.adLoader.setCategoryId(this.categoryId);
        // Registered here and unregistered in onDestroy; both must stay paired.
        AppConfig.register(this.adLoader);

        // 创建一个presenter
        this.presenter = new PhotoEditFragment(this, this.adLoader);
        // The presenter is attached and configured before createView, so mode flags are set before
        // the view is built.
        this.presenter.attach(this);

        this.presenter.setPosition(this.destination);
        if (this.isPuzzleFrom) {
            this.presenter.setPuzzleFrom(this.isPuzzleFrom);
        }
        if (this.isScreenShotFrom) {
            this.presenter.setScreenShot(this.menuId, this.isScreenShotFrom);
        }
        // 初始化view
        View inflateLayout = this.presenter.createView(getLayoutInflater());
        // 把view设置到Activity上
        setContentView(inflateLayout);

        // Must run after setContentView, because np lives in the presenter's inflated view.
        if (this.isPuzzleFrom) {
            // 如果是从拼图编辑页过来的
            findViewById(R.id.np).setBackgroundResource(R.drawable.f5);
        }

        // 判断是否有刘海屏
        if (Builder.hasNotch(this)) {
            // 配置刘海屏
            app.core.base.support.notch.AppConfig.flipH(this);
            // 允许全面显示刘海屏区域。
            app.core.base.support.notch.AppConfig.setLightStatusBar(this, true);
            // 允许全面显示凹形区域。
            app.core.base.support.notch.AppConfig.setFullScreen(this, true);
        }
        // 应用intent数据
        applyIntentData();

        // Runs after the view is set, so the presenter already has a view when it receives the
        // source and path.
        Stroke.initWidths(this);

        // Starts loading the album set from offset 0 while the editor opens.
        GalleryLoader.getInstance().load(MediaType2.ALBUMSET, 0L);
        AdEventDispatcher.register(this);
        ResultLauncher.startForResult(this, 54);

        LaunchDispatcher.dispatch(99);

        // 上报编辑页打开
        PictureEditReporter.INSTANCE.reportEditPage(this.formSource);
    }

    @Override
    public void onDestroy() {
        // Teardown runs after super.onDestroy. It destroys the presenter, unregisters and releases
        // the callback, cancels its worker, and wipes the shared SessionCache. Unregister is
        // called even when adLoader is null.
        super.onDestroy();

        if (this.presenter != null) {
            this.presenter.destroy();
        }
        AppConfig.unregister(this.adLoader);
        if (this.adLoader != null) {
            this.adLoader.release();
            this.adLoader.getWorker().cancel();
        }
        SessionCache.INSTANCE.clear();


    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            // Forwarded only when onCreate got far enough to build a presenter.
            this.presenter.onResume();
        }
    }

    /**
     * Needs a non-null presenter, so it is only valid after onCreate has created it.
     */
    public final void applyIntentData() {
        this.presenter.setSource(this.formSource);
        this.presenter.setPath(this.imagePath);
    }

    public boolean showExitDialog() {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.Companion.newInstance(getString(R.string.so), getString(R.string.sn), getString(R.string.sm), getString(R.string.sl));
        // Confirm calls PhotoEditActivity.super.onBackPressed to skip this class's override. Going
        // through the override would open the dialog again instead of leaving.
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoEditActivity.super.onBackPressed();
            }
        });
        // Returning true tells onBackPressed the dialog took over the back action.
        dialog.show(getSupportFragmentManager(), "ExitEditDialog");
        return true;
    }

    @Override
    public void clear() {
        showExitDialog();
        PictureEditReporter.INSTANCE.reportPageBack(this.formSource);
    }

    @Override
    public void initStatusBar() {
        // Settings are collected on the helper and only take effect at apply().
        StatusBarHelper statusBarHelper = StatusBarHelper.attach(this);
        statusBarHelper.setColor(R.color.s8);
        statusBarHelper.setFullscreen(false);
        statusBarHelper.setFlags(BarVisibility.FLAG_HIDE_STATUS_BAR);
        statusBarHelper.setLight(true);
        statusBarHelper.apply();

    }

    @Override
    public void onShareStart(String saved, String original) {
        // Set before any finish() below, so leaving after a save plays no exit transition.
        this.skipExitAnimation = true;
        // The saved location string becomes the result data URI with RESULT_OK.
        if (this.returnResult) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(saved));
            setResult(RESULT_OK, intent);
            finish();
        } else if (this.isPuzzleFrom) {
            // The collage branch always finishes after starting the share screen, labelled with
            // style 3 and the collage count and type.
            DownloadRecord phEditModel = new DownloadRecord();
            phEditModel.title = "collage_photoedit_page";
            phEditModel.style = 3;
            ShareLauncher.startPuzzleWithCount(this, saved, original, phEditModel, this.puzzleType, this.pictureCount);
            finish();
        } else {
            DownloadRecord phEditModel2 = new DownloadRecord();
            phEditModel2.title = "photo_edit_page";
            phEditModel2.style = 4;
            ShareLauncher.startPuzzleSimple(this, saved, original, phEditModel2);
            // Example: with isAutoFinish false and the config int at its default 1, the editor
            // stays open under the share screen. A config value of 0 or isAutoFinish true closes
            // it.
            if (this.isAutoFinish || CloudStorageFacade.getInt("SaNr0fW", 1) == 0) {
                finish();
            }
        }
    }
}

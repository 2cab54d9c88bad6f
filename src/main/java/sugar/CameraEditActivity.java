/*
 * Hosts a photo editing screen that is opened with an image path and a source tag, either as a
 * plain start or for a result. onCreate reads the intent extras and requests storage access. It
 * then builds a CompletionCallback registered with AppConfig and a SnapEditPresenter that supplies
 * the content view, and hands the presenter the path and source. The presenter reports back
 * through EditListener and MessageSink: a save either returns the paths to the caller or opens the
 * share flow, and a cancel finishes the page. onDestroy undoes what onCreate set up, so the two
 * must stay paired.
 */
package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvorix.R;

import app.paging.BaseActivity;
import app.permission.core.PermissionHelper;
import app.sticker.Stroke;
import app.stats.events.TemplateTracker;
import app.menu.edit.EditListener;
import app.editor.core.page.main.CompletionCallback;
import app.editor.core.page.main.SnapEditPresenter;
import app.download.ui.contract.MessageSink;
import app.common.lib.base.event.AdContainer;
import app.camera.util.EventBus;
import app.config.registry.AppConfig;
import app.gallery.loader.GalleryLoader;
import app.gallery.ui.picker.select.MediaType2;
import app.feed.ShareLauncher;
import app.ui.model.DownloadRecord;
import app.core.base.support.notch.Builder;

public class CameraEditActivity extends BaseActivity implements EditListener, MessageSink {

    /**
     * True only when the launch intent carried extra_type 1, as startForResult does when given 1;
     * onSave uses it to choose between returning a result and opening the share flow.
     */
    public boolean returnResult;
    public String imagePath;
    public String formSource;

    public CompletionCallback menuRegistry;

    public SnapEditPresenter presenter;
    public PermissionHelper permissionHelper;
    /**
     * Set by onSave. Once it is true, finish falls back to the default transition.
     */
    public boolean saved = false;

    /**
     * Does nothing for a null context. No extra_type is added, so returnResult stays false and a
     * save opens the share flow.
     */
    public static void start(Context context, String imagePath, String formSource) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CameraEditActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("form_source", formSource);
        context.startActivity(intent);
    }

    /**
     * With extraType 1, onSave hands the paths back through setResult. Any other value saves as
     * start does, but the caller still gets a callback under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, int extraType, String path, String source) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CameraEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", source);
        intent.putExtra("extra_type", extraType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // The custom exit animation plays only when other activities sit below this one in the
        // task and nothing was saved.
        if (!isTaskRoot() && !saved) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1100 never reaches super; it posts a MediaEvent with 1 instead.
        if(requestCode == 1100) {
            EventBus.post(new EventBus.MediaEvent<>(1));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A false return means the presenter handled back itself, so the page stays open and no
        // back event is logged.
        if (!presenter.onBackPressed()) {
            return;
        }
        TemplateTracker.logSimple("camera_edit_page", formSource, "back");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        exitAnimationEnabled = false;

        if(savedInstanceState != null){
            // Clearing the key under which the support library saves fragment state stops old
            // fragments from being restored, so the presenter always builds the view fresh.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);

        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }
        permissionHelper.requestStorage(this, "gallery", true);

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("image_path");
            formSource = getIntent().getStringExtra("form_source");
            getIntent().getStringExtra("extra_style");
            returnResult = getIntent().getIntExtra("extra_type", 0) == 1;
            // parseTarget yields 0 when toWhere is missing or not numeric.
            AdContainer.INSTANCE.setPosition(parseTarget());
        }

        // Passes true when imagePath is null or empty.
        menuRegistry = new CompletionCallback(TextUtils.isEmpty(imagePath));
        AppConfig.register(menuRegistry);

        presenter = new SnapEditPresenter(this, menuRegistry);
        presenter.attach(this);

        // The content view comes from the presenter, so it can only be set after attach.
        View container = presenter.createView(getLayoutInflater());
        setContentView(container);

        if (Builder.hasNotch(this)) {
            app.core.base.support.notch.AppConfig.flipH(this);
            app.core.base.support.notch.AppConfig.setLightStatusBar(this, true);
            app.core.base.support.notch.AppConfig.setFullScreen(this, true);
        }

        // bindData dereferences presenter, so it must run after the presenter is created.
        bindData();
        Stroke.initWidths(this);
        GalleryLoader.getInstance().load(MediaType2.ALBUMSET, 0L);
        TemplateTracker.logSimple("camera_edit_page", formSource,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        AppConfig.unregister(menuRegistry);
        if (menuRegistry != null) {
            menuRegistry.release();
            menuRegistry.getWorker().cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public final void bindData() {
        presenter.setSource(formSource);
        presenter.setPath(imagePath);
    }

    /**
     * Reads toWhere as a trimmed integer. For example, " 3 " gives 3, while "abc", an empty value
     * or a missing intent give 0.
     */
    public final int parseTarget() {
        if (getIntent() == null) {
            return 0;
        }
        String where = getIntent().getStringExtra("toWhere");
        if (TextUtils.isEmpty(where)) {
            return 0;
        }
        try {
            return Integer.parseInt(where.trim());
        } catch (Exception e) {
            return 0;
        }
    }


    @Override
    public void onCancel() {
        finish();
        TemplateTracker.logSimple("camera_edit_page", formSource, "back");
    }

    @Override
    public void onSave(String img, String imgWithoutLogo) {
        // Set before either branch so that the finish call in the result branch skips the custom
        // animation.
        saved = true;
        if (returnResult) {
            // The result carries the saved image, the image without the logo, and the path this
            // page was opened with.
            Intent intent = new Intent();
            intent.putExtra("image_path", img);
            intent.putExtra("no_maker_image_path", imgWithoutLogo);
            intent.putExtra("origin_image_path", imagePath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Without a result to return, the page stays open and the share screen is launched
            // with a record tagged camera_edit_page and status 4.
            DownloadRecord record = new DownloadRecord();
            record.source = "camera_edit_page";
            record.status = 4;
            ShareLauncher.startPuzzleSimple(this, img, imgWithoutLogo, record);
        }
    }

    // The editor page reports through MessageSink: its save (the saved photo, and the photo it started
    // from) and its back button.
    @Override
    public void onShareStart(String saved, String original) {
        onSave(saved, original);
    }

    /**
     * The sink's clear is handled as a cancel: the page finishes and a back event is logged.
     */
    @Override
    public void clear() {
        onCancel();
    }
}

/*
 * Hosts a photo editing screen for an image path and source tag read from the launch intent.
 * onCreate builds an ItemProvider registered with AppConfig and a PhotoEditPresenter that supplies
 * the content view, then loads the image. A DownloadRecord tagged with the source is kept for the
 * share flow. The presenter reports save and cancel through EditListener: saving opens the share
 * screen with both rendered images, and cancel finishes the page. A crop result under request 1014
 * is pushed into the shared EditSession, and onDestroy undoes the registrations.
 */
package sugar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvorix.R;

import app.paging.BaseActivity;
import app.main.common.feature.photo.view.PhotoEditPresenter;
import app.menu.edit.EditListener;
import app.menu.items.ItemProvider;
import app.stats.events.AssetTracker;
import app.feed.adapter2.EditSession;
import app.camera.util.EventBus;
import app.feed.ShareLauncher;
import app.core.base.support.notch.Builder;
import app.config.registry.AppConfig;
import app.crop.core.result.CropResultHolder;
import app.ui.model.DownloadRecord;
import app.editor.core.page.label.model.LabelSettings;

public class PhotoEditActivity2 extends BaseActivity implements EditListener {

    public String formSource;
    public String imagePath;

    public ItemProvider itemProvider;

    public PhotoEditPresenter presenter;
    public DownloadRecord record;
    /**
     * Set on save. Once it is true, finish plays the default transition instead of the custom one.
     */
    public boolean finished = false;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        if (!isTaskRoot() && !finished) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK acts, and the label settings are read from CropResultHolder rather than
        // from data. A cancelled crop leaves the session unchanged.
        if (requestCode == 1014) {
            if (resultCode == RESULT_OK) {
                LabelSettings builder = CropResultHolder.INSTANCE.getLabelSettings();
                // The settings are set first, then applied, then the session is refreshed and
                // shown.
                EditSession.instance.setBuilder(builder);
                EditSession.instance.applyChanges();
                EditSession.instance.refresh();
                EditSession.instance.show();
            }
        } else if(requestCode == 1100) {
            EventBus.post(new EventBus.MediaEvent<>(1));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A false return means the presenter consumed back; the page stays open and nothing is
        // logged.
        if (!presenter.onBackPressed()) {
            return;
        }
        AssetTracker.logEvent("photo_edit", "back", null);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        exitAnimationEnabled = false;

        // Dropping the saved fragment state means the presenter rebuilds the view from scratch.
        if(savedInstanceState != null){
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("image_path");
            formSource = getIntent().getStringExtra("form_source");
        }

        // The record is built after the extras are read so it carries the source; the source is
        // null when there was no intent.
        record = new DownloadRecord();
        record.source = formSource;

        itemProvider= new ItemProvider();
        AppConfig.register(itemProvider);

        // The presenter gets the provider that was just registered, so both share one
        // ItemProvider.
        presenter = new PhotoEditPresenter(this, itemProvider);
        presenter.attach(this);

        View container = presenter.createView(getLayoutInflater());
        setContentView(container);

        if (Builder.hasNotch(this)) {
            app.core.base.support.notch.AppConfig.flipH(this);
            app.core.base.support.notch.AppConfig.setLightStatusBar(this, true);
            app.core.base.support.notch.AppConfig.setFullScreen(this, true);
        }

        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released before it is destroyed.
            presenter.release();
            presenter.destroy();
        }
        AppConfig.unregister(itemProvider);
        // Removes this activity from the static EditSession, which lives longer than the page.
        EditSession.instance.unregister(this);
        if (itemProvider != null) {
            itemProvider.clear();
            itemProvider.getPanel().refresh();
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
        presenter.setFormSource(formSource);
        presenter.loadImage(imagePath);
    }

    @Override
    public void onCancel() {
        finish();
        AssetTracker.logEvent("photo_edit", "back", null);
    }

    @Override
    public void onSave(String imgWithLogo, String imgWithoutLogo) {
        finished = true;
        // The channel is set on the shared record at every save, and the page stays open behind
        // the share screen.
        record.channel = "camera_filter";
        ShareLauncher.startPuzzleSimple(this, imgWithLogo, imgWithoutLogo, record);
        AssetTracker.logEvent("photo_edit", "save", null);
    }
}

package sugar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.selvorix.R;

import kotlin.Unit;

import app.camera.focus.FocusItemState;
import app.camera.util.MediaFileUtils;
import app.camera.util.PathResolver;
import app.common.core.base.model.template.entity.timeline.Timeline;
import app.crop.failed.ImageSegmenter;
import app.cutout.tab.CutoutMaterialFragment;
import app.drawing.layer.CutoutSticker;
import app.feed.ShareLauncher;
import app.free.present.mine.entity.TemplateEditParams;
import app.main.common.api.watermark.WatermarkUtils;
import app.media.util.UriPathResolver;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.reader.ui.pager.MaterialPresenter;
import app.sticker.store.AppContext;
import app.ui.model.DownloadRecord;

/**
 * The cutout editor screen of the cut_edit route. Its photo's subject is cut out through the
 * segmentation call (ImageSegmenter) and kept as a cut-out layer masked by the result; the
 * material panel (CutoutMaterialFragment) gives it a background (materials of type 0) and stickers
 * (type 4); save writes the picture, with the app's watermark, and opens the saved page. Opened without a photo
 * (the main screen's cutout tab), it asks the photo picker for one first.
 */
public class CutoutEditActivity extends AppCompatActivity {
    // the material panel's types: backgrounds, stickers
    public static final int TYPE_BACKGROUND = 0;
    public static final int TYPE_STICKER = 4;
    public static final int REQUEST_PHOTO = 1000;

    public String photoPath;
    public Bitmap photo;
    // the cut-out subject: the photo, masked by the segmentation's result (null until it is cut out)
    public CutoutSticker subject;
    // the picture behind the subject: the photo until a background is chosen
    public Bitmap background;
    public final List<CutoutSticker> stickers = new ArrayList<>();
    public BasePanel<MaterialPresenter> panel;
    public ImageView image;
    public ViewGroup panelContainer;
    public boolean saving;

    /** Opens the cutout editor on a photo, in the given mode (2: cartoon), with its opener's record. */
    public static void startCutoutEdit(Context context, DownloadRecord record, String path, int mode) {
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_record", record);
        context.startActivity(intent);
    }

    /** Opens the cutout editor on a used template's timeline, to edit it again (the mine page's works). */
    public static void start(Context context, TemplateEditParams params, Timeline timeline) {
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra("extra_template", params);
        intent.putExtra("template_path", timeline.getFilePath());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutout_edit_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.a6b);
        image = findViewById(R.id.cutout_edit_image);
        panelContainer = findViewById(R.id.cutout_edit_panels);
        findViewById(R.id.cutout_edit_background).setOnClickListener(v -> openPanel(TYPE_BACKGROUND, R.string.background, new BackgroundHost()));
        findViewById(R.id.cutout_edit_sticker).setOnClickListener(v -> openPanel(TYPE_STICKER, R.string.alj, new StickerHost()));
        findViewById(R.id.cutout_edit_save).setOnClickListener(v -> save());
        String path = getIntent().getStringExtra("image_path");
        if (path != null) {
            load(path);
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick.setClass(this, MediaSelectActivity.class), REQUEST_PHOTO);
        }
    }

    /** The picked photo is cut out; with none picked there is nothing to cut out. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        String path = resultCode == RESULT_OK && data != null && data.getData() != null
                ? PathResolver.getRealPathFromUri(this, data.getData()) : null;
        if (path == null || !load(path)) {
            finish();
        }
    }

    public boolean load(String path) {
        photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            return false;
        }
        photoPath = path;
        background = photo;
        image.setImageBitmap(photo);
        cutOut();
        return true;
    }

    /** The photo's subject is cut out: the segmentation's mask is laid on the photo as a cut-out layer. */
    public void cutOut() {
        ImageSegmenter.INSTANCE.segment(photo, (success, samples, mask) -> {
            if (success && mask != null) {
                runOnUiThread(() -> {
                    FocusItemState state = new FocusItemState();
                    state.type = 1;
                    subject = new CutoutSticker(state, photo);
                    subject.createMask(mask);
                    compose();
                });
            }
            return Unit.INSTANCE;
        });
    }

    /** The background stretched to the photo, the subject and the stickers over it. */
    public Bitmap draw() {
        Bitmap picture = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawBitmap(background, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        if (subject != null) {
            subject.draw(canvas, 0);
        }
        for (CutoutSticker sticker : stickers) {
            sticker.draw(canvas, 0);
        }
        return picture;
    }

    public void compose() {
        image.setImageBitmap(draw());
    }

    /** A tab tapped: the material panel of its type opens over the photo once it is cut out. */
    public void openPanel(int type, int title, MaterialPresenter host) {
        if (panel != null || subject == null) {
            return;
        }
        EffectParams model = type == TYPE_STICKER ? new EffectParams(23105) : new EffectParams();
        model.name = getString(title);
        CutoutMaterialFragment materials = new CutoutMaterialFragment(type);
        materials.bind(model);
        materials.setOperation(host);
        panel = materials;
        panelContainer.addView(materials.createView(getLayoutInflater()));
        materials.setActive(true);
        materials.animateIn();
    }

    public void closePanel() {
        if (panel != null) {
            panel.setActive(false);
            panel.onDestroy();
            panelContainer.removeAllViews();
            panel = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (panel != null) {
            panel.getOperation().close();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The picture is written to the gallery off the main thread, with the app's watermark, then the saved page opens
     * with it and a clean copy.
     */
    public void save() {
        if (photo == null || saving || panel != null) {
            return;
        }
        saving = true;
        Bitmap result = draw();
        Bitmap marked = result.copy(Bitmap.Config.ARGB_8888, true);
        WatermarkUtils.applyWatermark(marked, photo.getWidth(), photo.getHeight(), 0, this);
        bolts.Task.callInBackground(() -> {
            String out = MediaFileUtils.newImageFilePath(this, ".jpg");
            if (out == null || !UriPathResolver.saveBitmap(this, marked, out, true, 95)) {
                return null;
            }
            MediaFileUtils.getImageContentUri(this, new File(out));
            // the picture without the watermark, in the cache, for the saved page to hand on
            String clean = new File(getCacheDir(), "no_market_" + System.currentTimeMillis() + ".jpg").getPath();
            return new String[]{out, UriPathResolver.saveBitmap(this, result, clean, true, 95) ? clean : photoPath};
        }).continueWith(task -> {
            saving = false;
            String[] saved = task.getResult();
            if (saved != null) {
                DownloadRecord record = (DownloadRecord) getIntent().getSerializableExtra("extra_record");
                if (record == null) {
                    record = new DownloadRecord();
                }
                record.title = "cutout_edit_page";
                ShareLauncher.startPuzzleSimple(this, saved[0], saved[1], record);
            }
            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /** A material panel's host: its OK closes the panel, keeping what the panel gave. */
    public abstract class PanelHost implements MaterialPresenter {
        @Override
        public void refresh() {
            closePanel();
        }

        @Override
        public void onPageSelected(int state) {
        }

        @Override
        public void onScroll(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onTabAttached(int type) {
        }
    }

    /** The background panel's host: a chosen picture goes behind the subject; close brings back the one before. */
    public class BackgroundHost extends PanelHost {
        public final Bitmap before = background;

        @Override
        public void onApplyMaterial(AppContext material) {
            Bitmap picture = BitmapFactory.decodeFile(material.getFilePath());
            if (picture != null) {
                background = picture;
                compose();
            }
        }

        @Override
        public void close() {
            background = before;
            compose();
            closePanel();
        }

    }

    /**
     * The sticker panel's host: a chosen sticker is placed in the middle of the photo, a third of its width;
     * close takes off the stickers placed since the panel opened.
     */
    public class StickerHost extends PanelHost {
        public final int before = stickers.size();

        @Override
        public void onApplyMaterial(AppContext material) {
            Bitmap picture = BitmapFactory.decodeFile(material.getFilePath());
            if (picture == null) {
                return;
            }
            CutoutSticker sticker = new CutoutSticker(new FocusItemState(), picture);
            float scale = photo.getWidth() / 3f / picture.getWidth();
            Matrix place = sticker.getMatrix();
            place.setScale(scale, scale);
            place.postTranslate((photo.getWidth() - picture.getWidth() * scale) / 2, (photo.getHeight() - picture.getHeight() * scale) / 2);
            sticker.prepare();
            stickers.add(sticker);
            compose();
        }

        @Override
        public void close() {
            stickers.subList(before, stickers.size()).clear();
            compose();
            closePanel();
        }

    }
}

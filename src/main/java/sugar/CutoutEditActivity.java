package sugar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.selvorix.R;

import kotlin.Unit;

import app.camera.focus.FocusItemState;
import app.camera.util.MediaFileUtils;
import app.camera.util.PathResolver;
import app.common.core.base.model.template.entity.timeline.Timeline;
import app.crop.failed.ImageSegmenter;
import app.cutout.tab.CutoutMaterialFragment;
import app.cutout.template.CutoutTemplatePage;
import app.drawing.layer.CutoutSticker;
import app.feed.ShareLauncher;
import app.free.present.mine.entity.TemplateEditParams;
import app.main.common.api.watermark.WatermarkUtils;
import app.media.util.UriPathResolver;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.reader.ui.pager.MaterialPresenter;
import app.reader.ui.pager.TemplatePageCallback;
import app.sticker.store.AppContext;
import app.ui.model.DownloadRecord;
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;
import com.filter.camera.lite.template.detail.download.TemplateDownloader;

/**
 * The cutout editor screen of the cut_edit route. Its photo's subject is cut out through the
 * segmentation call (ImageSegmenter) and kept as a cut-out layer masked by the result; the
 * material panel (CutoutMaterialFragment) gives it a background (materials of type 0) and stickers
 * (type 4); save writes the picture, with the app's watermark, and opens the saved page. Opened without a photo
 * (the main screen's cutout tab), it asks the photo picker for one first. Opened with a downloaded template (the
 * detail page's "Use"), it shows the template page over it and places the picked photo's subject in the template;
 * opened with a used template's folder (the mine page's works), it shows that work again.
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
    // the picture's size: the photo's, or the template's background's
    public int width;
    public int height;
    // the template's place for the subject (its cut-out layer's size, placed by slotMatrix); null without a template
    public RectF slot;
    public final Matrix slotMatrix = new Matrix();
    public CutoutTemplatePage templates;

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
        if (path == null && savedInstanceState != null) {
            path = savedInstanceState.getString("image_path");
        }
        String work = getIntent().getStringExtra("template_path");
        DownloadRecord template = (DownloadRecord) getIntent().getSerializableExtra("extra_statistic");
        if (template != null && loadTemplate(template.path)) {
            openTemplates(template);
        }
        // a work's folder keeps it as template.zip, as the template exporter (TemplateManager) writes it
        boolean opened = work != null && loadTemplate(new File(work, "template.zip").getPath());
        if (path != null) {
            load(path);
        } else if (!opened && savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick.setClass(this, MediaSelectActivity.class), REQUEST_PHOTO);
        }
    }

    /** The photo in the editor is opened again when the editor is made again. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", photoPath);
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
        if (background == null) {
            background = photo;
            width = photo.getWidth();
            height = photo.getHeight();
            image.setImageBitmap(photo);
        }
        cutOut();
        return true;
    }

    /**
     * The photo's subject is cut out: the segmentation's mask is laid on the photo as a cut-out layer; with a
     * template, the photo is fitted into the template's place for the subject.
     */
    public void cutOut() {
        ImageSegmenter.INSTANCE.segment(photo, (success, samples, mask) -> {
            if (success && mask != null) {
                runOnUiThread(() -> {
                    FocusItemState state = new FocusItemState();
                    state.type = 1;
                    subject = new CutoutSticker(state, photo);
                    subject.createMask(mask);
                    place();
                    compose();
                });
            }
            return Unit.INSTANCE;
        });
    }

    /** The photo's subject fitted into the template's place for it, where there is a template. */
    public void place() {
        if (slot != null && photo != null && subject != null) {
            Matrix matrix = new Matrix();
            matrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), slot, Matrix.ScaleToFit.CENTER);
            matrix.postConcat(slotMatrix);
            subject.setMatrix(matrix);
        }
    }

    /**
     * Reads a template from its zip: config.json (mode 1, as the template exporter writes it) and the pictures it
     * names. Its background sets the picture's size; its foreground layers (the top one first) are laid from the
     * bottom: those under the cut-out layer (sticker_type 1) go into the background, those over it are stickers.
     * The cut-out layer is the subject's place; its own picture stands for the subject until a photo's is cut out.
     */
    public boolean loadTemplate(String zipPath) {
        try (ZipFile zip = new ZipFile(zipPath); InputStream config = zip.getInputStream(zip.getEntry("config.json"))) {
            JSONObject data = new JSONObject(new String(config.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            Bitmap back = picture(zip, data.getJSONObject("background").optString("name"));
            if (back == null) {
                return false;
            }
            background = back.copy(Bitmap.Config.ARGB_8888, true);
            width = background.getWidth();
            height = background.getHeight();
            slot = null;
            stickers.clear();
            JSONArray layers = data.optJSONArray("foreground");
            for (int i = layers == null ? -1 : layers.length() - 1; i >= 0; i--) {
                JSONObject layer = layers.getJSONObject(i);
                Matrix matrix = new Matrix();
                JSONArray values = layer.optJSONArray("matrix");
                if (values != null && values.length() == 9) {
                    float[] v = new float[9];
                    for (int k = 0; k < 9; k++) {
                        v[k] = (float) values.getDouble(k);
                    }
                    matrix.setValues(v);
                }
                Bitmap picture = picture(zip, layer.optString("name"));
                if (layer.optInt("sticker_type") == 1) {
                    slot = new RectF(0, 0, layer.optInt("width"), layer.optInt("height"));
                    slotMatrix.set(matrix);
                    if (photo == null && picture != null) {
                        FocusItemState state = new FocusItemState();
                        state.type = 1;
                        subject = new CutoutSticker(state, picture);
                        subject.setMatrix(matrix);
                    }
                } else if (picture != null && slot == null) {
                    new Canvas(background).drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                } else if (picture != null) {
                    CutoutSticker sticker = new CutoutSticker(new FocusItemState(), picture);
                    sticker.setMatrix(matrix);
                    stickers.add(sticker);
                }
            }
            place();
            compose();
            return true;
        } catch (IOException | JSONException | RuntimeException e) {
            return false;
        }
    }

    /** The picture of a template's zip entry, null when it has none of that name. */
    public static Bitmap picture(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The template page over the editor, opened on the template the detail page downloaded: its collection, to change it. */
    public void openTemplates(DownloadRecord record) {
        templates = new CutoutTemplatePage();
        templates.setOperation(new TemplateHost());
        templates.setParentPanel(record);
        panelContainer.addView(templates.createView(getLayoutInflater()));
    }

    /** The background stretched to the picture, the subject and the stickers over it. */
    public Bitmap draw() {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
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
            panelContainer.removeView(panel.rootView);
            panel.onDestroy();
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
        if (background == null || saving || panel != null) {
            return;
        }
        saving = true;
        Bitmap result = draw();
        Bitmap marked = result.copy(Bitmap.Config.ARGB_8888, true);
        WatermarkUtils.applyWatermark(marked, width, height, 0, this);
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
     * The template page's host: a template picked in its row is used, downloaded first where its file isn't there
     * yet; the page's cancel closes it, keeping the template.
     */
    public class TemplateHost implements TemplatePageCallback {
        @Override
        public void onShow() {
        }

        @Override
        public void onCancel() {
            panelContainer.removeView(templates.rootView);
            templates = null;
        }

        @Override
        public void setSelection(ResourceInfo template) {
            if (new File(template.getLocalPath()).isFile()) {
                loadTemplate(template.getLocalPath());
                return;
            }
            TemplateDownloader downloader = new TemplateDownloader();
            downloader.listen(new TemplateDownloader.DownloadListener() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess() {
                    loadTemplate(template.getLocalPath());
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onDone(int current, int total) {
                }
            });
            downloader.start(CutoutEditActivity.this, template);
        }
    }

    /**
     * The sticker panel's host: a chosen sticker is placed in the middle of the picture, a third of its width;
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
            float scale = width / 3f / picture.getWidth();
            Matrix place = sticker.getMatrix();
            place.setScale(scale, scale);
            place.postTranslate((width - picture.getWidth() * scale) / 2, (height - picture.getHeight() * scale) / 2);
            sticker.prepare();
            stickers.add(sticker);
            compose();
        }

        @Override
        public void close() {
            stickers.subList(Math.min(before, stickers.size()), stickers.size()).clear();
            compose();
            closePanel();
        }

    }
}

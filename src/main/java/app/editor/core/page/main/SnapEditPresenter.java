package app.editor.core.page.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

import cn.selvorix.R;

import app.camera.util.MediaFileUtils;
import app.camera.util.PictureEditReporter;
import app.common.lib.base.ui.SessionCache;
import app.download.ui.contract.MessageSink;
import app.editor.core.page.label.model.LabelSettings;
import app.media.util.UriPathResolver;

/**
 * The photo editor's page: shows the photo it is given, takes the edits that edit screens hand back,
 * saves the result to the gallery and hands it on to its page.
 */
public class SnapEditPresenter {
    protected final Activity activity;
    private final CompletionCallback callback;
    private MessageSink sink;
    private int position;
    private String source;
    private String path;
    private ImageView imageView;
    protected Bitmap bitmap;
    private LabelSettings labelSettings;
    private boolean saving;
    private boolean puzzleFrom;
    private int menuId;

    public SnapEditPresenter(Activity activity, CompletionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void attach(MessageSink sink) {
        this.sink = sink;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The photo is a collage from the collage editor (its save goes back to the collage's result). */
    public void setPuzzleFrom(boolean puzzleFrom) {
        this.puzzleFrom = puzzleFrom;
    }

    /** A screenshot opened on the editor menu with this id. */
    public void setScreenShot(int menuId, boolean screenShot) {
        this.menuId = screenShot ? menuId : 0;
    }

    public View createView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.snap_edit_page, null);
        imageView = root.findViewById(R.id.snap_edit_image);
        root.findViewById(R.id.snap_edit_back).setOnClickListener(v -> {
            if (sink != null) {
                sink.clear();
            }
        });
        root.findViewById(R.id.snap_edit_save).setOnClickListener(v -> save());
        return root;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPath(String path) {
        this.path = path;
        refresh();
    }

    /** Loads the photo again from its path (after another screen changed it). */
    public void refresh() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final String from = path;
        callback.getWorker().execute(() -> {
            final Bitmap loaded = decode(from);
            activity.runOnUiThread(() -> {
                if (loaded != null && !callback.isReleased()) {
                    show(loaded);
                    SessionCache.INSTANCE.put(from, loaded);
                }
            });
        });
    }

    /** Takes an edit screen's result: its bitmap replaces the photo shown. */
    public void applyResult(Bitmap result, LabelSettings settings, boolean isNew) {
        if (result == null) {
            return;
        }
        labelSettings = settings;
        show(result);
    }

    /** False while the result is being saved (back waits); true when the page may close. */
    public boolean onBackPressed() {
        return !saving;
    }

    public void onResume() {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void destroy() {
        sink = null;
        imageView = null;
    }

    protected void show(Bitmap shown) {
        bitmap = shown;
        if (imageView != null) {
            imageView.setImageBitmap(shown);
        }
    }

    private Bitmap decode(String from) {
        if (from.startsWith("content:") || from.startsWith("file:")) {
            try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(from))) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(from);
    }

    /** Saves the photo shown to the gallery and hands the saved file on to the page. */
    private void save() {
        final Bitmap result = bitmap;
        if (result == null || saving) {
            return;
        }
        saving = true;
        callback.getWorker().execute(() -> {
            String out = MediaFileUtils.newImageFilePath(activity, ".jpg");
            if (out == null || !UriPathResolver.saveBitmap(activity, result, out, true, 95)) {
                out = null;
            } else {
                MediaFileUtils.getImageContentUri(activity, new File(out));
            }
            final String saved = out;
            // the picture without the watermark, in the cache: the saved page hands it on once the
            // watermark is off, and deletes it when it closes
            String clean = new File(activity.getCacheDir(), "no_market_" + System.currentTimeMillis() + ".jpg").getPath();
            final String original = saved != null && UriPathResolver.saveBitmap(activity, result, clean, true, 95) ? clean : path;
            activity.runOnUiThread(() -> {
                saving = false;
                if (saved != null && sink != null) {
                    PictureEditReporter.INSTANCE.reportPageSave(source);
                    sink.onShareStart(saved, original);
                }
            });
        });
    }
}

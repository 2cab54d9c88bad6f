package app.comic.main.tricks.module.feature.main.tricks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import java.util.ArrayList;

import app.ads.loader.DataTaskListener;
import app.ads.loader.GeneralTricksPresenter;
import app.card.growold.EffectParam;
import app.comic.main.tricks.module.BackPressHandler;
import app.comic.main.tricks.module.CompletionCallback;
import app.comic.main.tricks.module.R;
import app.comic.main.tricks.module.feature.main.tracking.TricksEventTracker;
import app.core.base.camera.storage.image.ImageSaver;
import app.paging.LazyFragment;
import app.trick.model.TrickItem;

/**
 * The tricks result page (ProgressCallback shows it once a photo is picked): scans the photo
 * (image_path) with the trick picked on the preview page (extra_id, extra_ext_id) through
 * GeneralTricksPresenter, and shows the picture the face server made, or why it failed.
 */
public final class FaceScanBase extends LazyFragment implements BackPressHandler, CompletionCallback, DataTaskListener {
    public PreviewTricksCallback callback;
    public GeneralTricksPresenter presenter;
    public TricksEventTracker tracker;
    public EffectParam effectParam = new EffectParam();
    public ArrayList<TrickItem> dataList = new ArrayList<>();
    public boolean loading;

    public final void attach(PreviewTricksCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        setContentView(R.layout.fragment_tricks_face_scan);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        effectParam.setId(arguments.getString("extra_id", ""));
        effectParam.setText(arguments.getString("extra_ext_id", ""));
        ArrayList<TrickItem> list = arguments.getParcelableArrayList("extra_data");
        if (list != null) {
            dataList.addAll(list);
        }
        tracker = new TricksEventTracker();
        tracker.setType(arguments.getString("extra_menu_id", ""));
        View back = view.findViewById(R.id.iv_preview_back);
        if (back != null) {
            back.setOnClickListener(v -> requireActivity().onBackPressed());
        }
        ImageView photo = view.findViewById(R.id.iv_face_scan);
        String imagePath = localCopy(requireContext(), arguments.getString("image_path", ""));
        if (photo != null) {
            photo.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        presenter = new GeneralTricksPresenter(requireContext(), imagePath, this);
        presenter.start(effectParam);
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        View progress = getView() == null ? null : getView().findViewById(R.id.pb_face_scan);
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEmpty(boolean empty) {
        if (empty) {
            onError("");
        }
    }

    @Override
    public void setAvailable(boolean available) {
    }

    @Override
    public void onResult(String result) {
        ImageView photo = getView() == null ? null : getView().findViewById(R.id.iv_face_scan);
        if (photo != null && result != null) {
            photo.setImageBitmap(BitmapFactory.decodeFile(result));
        }
        View save = getView() == null ? null : getView().findViewById(R.id.tv_face_scan_save);
        if (save != null && result != null) {
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(v -> saveResult(result));
        }
    }

    /** The result picture as a new photo in the gallery; the page says whether it was saved. */
    public String savedPath;

    public final void saveResult(String result) {
        Bitmap picture = BitmapFactory.decodeFile(result);
        savedPath = ImageSaver.saveToGallery(requireContext(), picture);
        Toast.makeText(requireContext(), savedPath != null ? R.string.result_saved : R.string.result_save_failed, Toast.LENGTH_SHORT).show();
    }

    // The picker hands a content (or file) URI; the face API reads a file: a copy in the cache.
    private static String localCopy(Context context, String path) {
        if (!path.startsWith("content:") && !path.startsWith("file:")) {
            return path;
        }
        File copy = new File(context.getCacheDir(), "tricks_photo_" + Math.abs(path.hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path)); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return copy.getPath();
        } catch (Exception e) {
            return path;
        }
    }

    @Override
    public void onError(String text) {
        TextView state = getView() == null ? null : getView().findViewById(R.id.tv_face_scan_state);
        if (state != null) {
            state.setText(text);
            state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinished() {
        View state = getView() == null ? null : getView().findViewById(R.id.tv_face_scan_state);
        if (state != null) {
            state.setVisibility(View.GONE);
        }
    }

    @Override
    public void reload() {
        if (presenter != null) {
            presenter.start(effectParam);
        }
    }

    @Override
    public void onCloseSystemDialogs() {
        if (tracker != null) {
            tracker.onPaused(null);
        }
    }

    // Back from the result goes to the preview page (ProgressCallback shows it when this answers false)
    @Override
    public boolean onBackPressed() {
        if (tracker != null) {
            tracker.onBackPressedHandled(null);
        }
        return false;
    }
}

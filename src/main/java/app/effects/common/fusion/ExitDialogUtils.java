package app.effects.common.fusion;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.core.base.camera.storage.image.ImageSaver;
import cn.selvorix.R;

/** The AI result page's saving and its leave-without-saving question. */
public final class ExitDialogUtils {
    public static final ExitDialogUtils INSTANCE = new ExitDialogUtils();

    /** Saves the result and the framed result as new photos; their paths, as far as they were saved. */
    public final List<String> saveResultImages(Activity activity, Bitmap original, Bitmap framed) {
        List<String> paths = new ArrayList<>();
        String first = ImageSaver.saveToGallery(activity, original);
        if (first == null) {
            return paths;
        }
        paths.add(first);
        String second = ImageSaver.saveToGallery(activity, framed);
        if (second != null) {
            paths.add(second);
        }
        return paths;
    }

    /**
     * Asks before leaving a result that is not saved: save (onSave) or leave (onExit). A saved
     * result, or a page that may be left at once, is not asked about: false, the back goes on.
     */
    public final boolean showExitDialog(Activity activity, FragmentManager fragmentManager, boolean allowCancel, boolean hasSaved,
                                        Runnable onExit, View.OnClickListener onSave) {
        if (activity == null || hasSaved || allowCancel || activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.result_exit_ask)
                .setPositiveButton(R.string.result_exit_save, (dialog, which) -> onSave.onClick(null))
                .setNegativeButton(R.string.result_exit_leave, (dialog, which) -> onExit.run())
                .show();
        return true;
    }
}

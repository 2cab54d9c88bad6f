/*
 * Shows Mp4Processor's progress in the dialog. When processing completes, it moves to the UI
 * thread, dismisses the dialog and opens VideoPreview with a Video that wraps the output Uri.
 */
package app.camerax.ui.filter.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import sugar.VideoPreview;

import app.media.model.Video;
import app.camerax.ui.mp4.Mp4Processor;

/**
 * The Listener to monitor the saving progress.
 */
public final class SaveProgressListener implements Mp4Processor.ProgressListener {

    public final ProgressDialog progressDialog;
    public final AppConfig fragment;

    public SaveProgressListener(ProgressDialog progressDialog, AppConfig fragment) {
        this.progressDialog = progressDialog;
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(@NonNull Uri outputUri) {
        // The dialog and activity are only touched on the UI thread, whatever thread reports
        // completion.
        fragment.requireActivity().runOnUiThread(() -> onSaved(progressDialog, fragment, outputUri));
    }

    @Override
    public void onProgress(long durationUs, long timeUs) {
        // Computes the percentage elapsed: timeUs 2,500,000 of durationUs 10,000,000 gives 0.25 *
        // 100 = 25.
        int progress = (int) (100 * ((float) timeUs / durationUs));
        progressDialog.setProgress(progress);
    }

    public static final void onSaved(@NonNull ProgressDialog progressDialog, @NonNull AppConfig fragment, @NonNull Uri outputUri) {
        progressDialog.dismiss();

        VideoPreview.Companion companion = VideoPreview.Companion;
        Context requireContext = fragment.requireContext();
        // Only outputUri carries meaning here; the other fields are zeros and an empty string.
        Video item = new Video(0, 0, "", 0L, 0L, outputUri, 0L, 0L);
        companion.start(requireContext, item);
    }
}

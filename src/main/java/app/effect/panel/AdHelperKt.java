package app.effect.panel;

import java.io.File;

import app.download.task.DownloadCallback;

/** AdContainer.download's listener: the download's progress, then the unpacked archive's config, back and front. */
public interface AdHelperKt extends DownloadCallback {
    StickerResource getCurrentItem();

    void onStartDownload(StickerResource item);

    void onExtractError();

    void onExtracted(File config, File back, File front);
}

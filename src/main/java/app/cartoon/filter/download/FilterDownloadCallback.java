package app.cartoon.filter.download;

import java.io.File;

/** Hears how a downloaded cartoon filter package unpacks: its config file and filter folder, or the failure. */
public interface FilterDownloadCallback {
    void onError();

    void setFiles(File infoFile, File filterFile);
}

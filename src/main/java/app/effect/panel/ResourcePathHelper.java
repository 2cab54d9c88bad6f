package app.effect.panel;

import java.io.File;

import app.analytics3.AppUtils;
import app.download.storage.StorePath;

/** Where the effect panel's resources are downloaded and unpacked (the spiral folder of the store path). */
public final class ResourcePathHelper {
    public static final ResourcePathHelper pathHelper = new ResourcePathHelper();

    public final String getDirectory(String folderName) {
        return StorePath.getDownloadFilePath(AppUtils.getContext(), 1600000) + File.separator + folderName;
    }
}

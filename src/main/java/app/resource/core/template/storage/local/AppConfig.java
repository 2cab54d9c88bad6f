package app.resource.core.template.storage.local;

import java.io.File;

import com.bramerel.edit.free.CameraApp;
import com.filter.camera.lite.template.detail.download.TemplateDownloader;

import app.download.storage.StorePath;

/** Where a template's file lies once downloaded (TemplateDownloader's folder and name for it). */
public final class AppConfig {
    private AppConfig() {
    }

    public static String resolvePath(String templateId) {
        int type = TemplateDownloader.TEMPLATE_TYPE;
        return StorePath.getDownloadFilePath(CameraApp.getGlobalContext(), type) + File.separator
                + StorePath.getDownloadFileName(templateId, type);
    }
}

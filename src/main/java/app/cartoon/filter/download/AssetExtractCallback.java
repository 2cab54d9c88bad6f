/*
 * Receives the result of unpacking a bundled filter archive. On success it points the model at its
 * unpacked filter file and reloads the model's fields from the info file. Errors are ignored, so
 * the model is left as it was.
 */
package app.cartoon.filter.download;

import com.hzy.lib7z.IExtractCallback;

import java.io.File;

public final class AssetExtractCallback implements IExtractCallback {
   public final FilterModel filter;
   public final File infoFile;
   public final File filterFile;

   public AssetExtractCallback(FilterModel filter, File infoFile, File filterFile) {
      this.filter = filter;
      this.infoFile = infoFile;
      this.filterFile = filterFile;
   }

   @Override
   public void onError(int errorCode, String msg) {
   }

   @Override
   public void onSucceed() {
      FilterModel model = this.filter;
      File info = this.infoFile;
      File filterDir = this.filterFile;
      // fromSource 0 marks a bundled filter, which getNormalFilterEffect and getFilterEffectById
      // skip.
      model.fromSource = 0;
      String absolutePath;
      if (info.exists() && filterDir.exists()) {
         absolutePath = filterDir.getAbsolutePath();
      } else {
         absolutePath = null;
      }

      model.localPath = absolutePath;
      if (absolutePath != null) {
         model.loadFromFile(info);
      }

   }
}

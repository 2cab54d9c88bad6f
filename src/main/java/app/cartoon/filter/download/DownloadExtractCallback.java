/*
 * Passes the result of archive extraction on to a FilterDownloadCallback. A failure calls onError,
 * and success passes filter_info.json and filter from the folder that extractArchive unpacked
 * into.
 */
package app.cartoon.filter.download;

import com.hzy.lib7z.IExtractCallback;

import java.io.File;

public final class DownloadExtractCallback implements IExtractCallback {
   public final FilterDownloadCallback callback;
   public final String path;

   public DownloadExtractCallback(FilterDownloadCallback callback, String path) {
      this.callback = callback;
      this.path = path;
   }

   @Override
   public void onError(int errorCode, String msg) {
      this.callback.onError();
   }

   @Override
   public void onSucceed() {
      this.callback.setFiles(new File(this.path, "filter_info.json"), new File(this.path, "filter"));
   }
}

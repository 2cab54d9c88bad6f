/*
 * Streams a finished OkHttp download into a file named after the item's id, then tells the owning
 * WallpaperDownloadDialog the outcome. It sends message 2 to that dialog's handler on success and
 * message 3 on any failure. The dialog's handleMessage turns these into listener calls and a
 * dismiss. Message 2 is only sent after the whole body has been written and flushed.
 */
package app.wallpaper.pager.download;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.link.route.deeplink.StringDecoder;
import app.event.EventReporter;
import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;

public class DownloadCallback implements Callback {
    public final WallpaperDownloadDialog dialog;
    /**
     * The item being downloaded; only its getId() is used here, to name the target file.
     */
    public final WallPaperItem adEventCallback;

    public DownloadCallback(WallpaperDownloadDialog dialog, WallPaperItem callback) {
        this.dialog = dialog;
        this.adEventCallback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network-level failure takes the same path as a failed write: message 3 makes the
        // dialog call onFailure and dismiss.
        WallpaperDownloadDialog.getHandler(dialog).sendEmptyMessage(3);
        EventReporter.report(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        // The body is copied in 2048-byte chunks, so the whole image is never held in memory.
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;

        try {
            ResponseBody body = response.body();
            if (body != null) {
                is = body.byteStream();
            }
            // A non-2xx code is thrown so it reaches the catch below and becomes message 3; the
            // stream opened above is still closed in finally.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code " + response.code());
            }
            // The file name is the id as a string, e.g. id 42 gives "42".
            File file = WallpaperDeActivity.getDownloadFile("" + this.adEventCallback.getId());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // If the file already exists, createNewFile leaves it alone, and the FileOutputStream
            // below truncates it, so an older download is overwritten.
            file.createNewFile();
            fos = new FileOutputStream(file);
            // A null body gives an empty file, and the success message is still sent.
            if (is != null) {
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
            fos.flush();
            WallpaperDownloadDialog.getHandler(this.dialog).sendEmptyMessage(2);
        } catch (Exception e) {
            EventReporter.report(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            WallpaperDownloadDialog.getHandler(this.dialog).sendEmptyMessage(3);
        } finally {
            // Each stream is closed in its own try, so an error closing the input cannot leave the
            // output open.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}

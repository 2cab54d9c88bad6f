/*
 * Wraps a MediaScannerConnection that begins connecting in the constructor. scanFile records the
 * path and submits it only if the connection is already connected. Each completed scan is
 * forwarded to the listener until release disconnects and drops both the connection and the
 * listener.
 */
package app.camera.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection connection;
    public OnScanCompletedListener listener = null;
    public String path;

    public interface OnScanCompletedListener {
        void onScanned(String path);
    }

    public MediaScanner(Context c, OnScanCompletedListener listener) {
        this.listener = listener;
        connection = new MediaScannerConnection(c, this);
        connection.connect();
    }

    public void scanFile(String filePath) {
        path = filePath;
        // A call made before the asynchronous connect finishes only stores the path, and
        // onMediaScannerConnected does nothing with it.
        if (connection != null && connection.isConnected())
            connection.scanFile(this.path, null);
    }

    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
            // Clearing the listener means later onScanCompleted callbacks reach no caller.
            listener = null;
        }
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (listener != null) {
            listener.onScanned(path);
        }
    }
}

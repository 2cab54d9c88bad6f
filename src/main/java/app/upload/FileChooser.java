/*
 * Bridges WebView file-input requests to Android activities and sends the chosen file back to the
 * page. onShowFileChooser keeps the page's multi-URI callback and builds capture intents from the
 * first accepted type. It creates a FileProvider URI for a new file when a file capture is needed,
 * then starts either a single intent or a chooser. When the host activity gets the result,
 * handleFileChooserResult turns it into URIs. It falls back to captureUri when an OK result has no
 * data, and clears the callback once it has been used. handleUploadResult does the same for the
 * older single-URI callback, using captureFilePath and the cancelPending flag.
 */
package app.upload;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import telmelia.res.StringIds;
import app.web.util.UiUtils;
import app.link.route.deeplink.StringDecoder;

public class FileChooser {
    public static boolean debug = false;

    public Activity activity;
    /**
     * Single-URI callback, used only by handleUploadResult and cleared after it has been delivered
     * once.
     */
    public ValueCallback<Uri> uploadMessage;
    public String captureFilePath;
    /**
     * When set, a cancelled result is consumed without calling uploadMessage.
     */
    public boolean cancelPending;

    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Set by createFileCaptureIntent; parseResultUris returns it when an OK result carries no data
     * URI.
     */
    public Uri captureUri;

    public FileChooser(Activity activity) {
        this.activity = activity;
    }

    public static String getFileProviderAuthority(Context context) {
        return StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("");
    }

    /**
     * Returns null once detach has run; createFileCaptureIntent then throws, and onShowFileChooser
     * catches that.
     */
    public final Uri createTempFileUri(String ext) {
        if (activity == null) {
            return null;
        }
        try {
            File file = new File(activity.getFilesDir(), StringDecoder.decode(""));
            // Creates the directory under getFilesDir on first use, and throws if it cannot be
            // created; an IOException from createTempFile is rethrown unchecked.
            if (!file.exists()) {
                if (!file.mkdir()) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
            }
            // The current time in milliseconds is used as the name prefix, so each capture gets a
            // new empty file.
            File tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ext, file);
            return FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), tempFile);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @SuppressLint("NewApi")
    public final Intent createFileCaptureIntent(Uri outputUri) {
        if (outputUri == null) {
            throw new IllegalArgumentException();
        }
        // Stored as a side effect, so a later result without a data URI can still point at this
        // file.
        captureUri = outputUri;//capture file uri
        Intent captureIntent = new Intent(StringDecoder.decode(""));
        captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        captureIntent.putExtra(StringDecoder.decode(""), captureUri);
        // Putting the URI in ClipData as well as in the extra lets the read and write grant flags
        // reach the receiving app.
        ClipData clipData = ClipData.newUri(activity.getContentResolver(), getFileProviderAuthority(activity), captureUri);
        captureIntent.setClipData(clipData);
        return captureIntent;
    }

    public final Intent createSecondCaptureIntent() {
        return new Intent(StringDecoder.decode(""));
    }

    public final Intent createThirdCaptureIntent() {
        return new Intent(StringDecoder.decode(""));
    }

    @TargetApi(21)
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        Intent chooserIntent;
        try {
            Intent[] mediaCaptures = buildCaptureIntents(fileChooserParams);
            // Only checked when assertions are on; buildCaptureIntents always returns at least one
            // intent.
            assert (mediaCaptures != null && mediaCaptures.length > 0);

            // A single capture intent with capture enabled is launched directly; otherwise the
            // captures are offered next to the page's own picker intent inside a chooser.
            if (fileChooserParams.isCaptureEnabled() && mediaCaptures.length == 1) {
                chooserIntent = mediaCaptures[0];
            } else {
                chooserIntent = new Intent(StringDecoder.decode(""));
                chooserIntent.putExtra(StringDecoder.decode(""), mediaCaptures);
                chooserIntent.putExtra(StringDecoder.decode(""), fileChooserParams.createIntent());
            }
            startChooser(chooserIntent);
        } catch (Exception e) {
            if (debug) {
                Log.e(StringDecoder.decode(""), "", e);
            }
        }
    }

    public void detach() {
        activity = null;
    }

    /**
     * Handles the result from a file chooser activity.
     *
     * @param resultCode The result code returned from the activity.
     * @param intent The intent containing the selected file URI(s).
     */
    public void handleFileChooserResult(int resultCode, Intent intent) {
        Uri[] results = parseResultUris(resultCode, intent);
        // Delivers null on cancel or when nothing was picked, so the page's input is released,
        // then drops the callback so it fires only once.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @TargetApi(21)
    public final Intent[] buildCaptureIntents(WebChromeClient.FileChooserParams fileChooserParams) {
        String type = StringDecoder.decode("");
        // we look at the first of the accept types to figure out the media capture type
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0) {
            type = acceptTypes[0];
        }
        if (type.equals(StringDecoder.decode(""))) {
            return new Intent[]{createFileCaptureIntent(createTempFileUri(StringDecoder.decode("")))};
        }
        if (type.equals(StringDecoder.decode(""))) {
            return new Intent[]{createSecondCaptureIntent()};
        }
        if (type.equals(StringDecoder.decode(""))) {
            return new Intent[]{createThirdCaptureIntent()};
        }
        return new Intent[]{
                // no matching type: offer every capture intent
                createFileCaptureIntent(createTempFileUri(StringDecoder.decode(""))),
                createSecondCaptureIntent(),
                createThirdCaptureIntent(),
        };
    }

    public final void startChooser(Intent intent) {
        try {
            // The host activity must pass result code 4375 back to handleFileChooserResult.
            activity.startActivityForResult(intent, 4375);// chooser request code
        } catch (android.content.ActivityNotFoundException e) {
            // If no activity handles the intent, only a toast is shown.
            UiUtils.showToast(activity, activity.getText(StringIds.uploads_disabled_toast));
        }
    }

    /**
     * Parses the result of a file upload operation.
     *
     * @param resultCode The result code from the activity.
     * @param intent The intent containing the result data.
     * @return An array of URIs selected during the file upload, or null if no files were selected.
     */
    public final Uri[] parseResultUris(int resultCode, Intent intent) {
        // A cancel returns null before the intent is read, even if a capture file exists.
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        // For example, an OK result with no intent and captureUri set gives a single-element array
        // holding captureUri; result codes other than OK or CANCELED give null.
        if (result == null && resultCode == Activity.RESULT_OK) {
            if (captureUri != null) {
                result = captureUri;
            }
        }
        if (result != null) {
            return new Uri[]{result};
        }
        return null;
    }

    public void handleUploadResult(int resultCode, Intent intent) {
        // An expected cancel is consumed silently; any other cancel still delivers null to
        // uploadMessage.
        if (resultCode == Activity.RESULT_CANCELED && cancelPending) {
            cancelPending = false;
            return;
        }

        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        if (result == null && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(captureFilePath)) {
                File fT = new File(captureFilePath);
                if (fT.exists()) {
                    result = Uri.fromFile(fT);
                    // broadcast updates on current activity
                    if (activity != null && !activity.isFinishing()) {
                        Intent intentT = new Intent(StringDecoder.decode(""));
                        intentT.setData(result);
                        activity.sendBroadcast(intentT);
                    }
                }
            }
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        // Reset on every path that reaches the callback, so a later cancel is delivered normally.
        cancelPending = false;
    }

}

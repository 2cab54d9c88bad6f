/*
 * Shows a confirmation dialog before an ad download and runs the download only if the user
 * confirms. Companion.startActivity stores the offer, URL, dt, file and MIME type in static
 * fields, then launches this activity. onCreate builds the dialog from those fields and registers
 * its listener with DownloadHelper. It shows the dialog and logs an analytics event. A click
 * dismisses the dialog, passes the stored values to SspAdClickHelper.performRealDownload and
 * finishes the activity. A close only dismisses and finishes.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.analytics4.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

public final class DownloadDoubleCheckActivity extends Activity {

    public static final Companion Companion = new Companion(null);

    /**
     * These static fields carry the arguments from Companion.startActivity to the launched
     * activity. A later call overwrites them, so the dialog and the download use whatever the last
     * call stored.
     */
    public static SspAdOffer mAdOffer;

    public static String downloadUrl;

    public static String dt;

    public static File filePath;

    public static String mimeTypeFromUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogAndShow();
    }

    private final void initDialogAndShow() {
        // Stays null when no offer is stored. In that case no dialog is shown, and null is
        // registered as the listener below.
        DownloadDoubleCheckDialog downloadDoubleCheckDialog = null;

        if (mAdOffer != null) {
            downloadDoubleCheckDialog =
                new DownloadDoubleCheckDialog(this, R.style.interstitial_dialog, mAdOffer);
        }

        if (downloadDoubleCheckDialog != null) {
            // Final copy so the anonymous listener can capture the dialog.
            final DownloadDoubleCheckDialog downloadDialog = downloadDoubleCheckDialog;
            downloadDoubleCheckDialog.setIDownLoadPopListener(new IDownLoadPopListener() {

                @Override
                public void onAdClick() {
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    // The offer is read again from the static field at click time, not taken from
                    // the dialog.
                    SspAdOffer adOffer = Companion.getMAdOffer();
                    if (adOffer != null) {
                        SspAdClickHelper adHelper = SspAdClickHelper.INSTANCE;
                        Context applicationContext = getApplicationContext();
                        // Throws if the application context is null, before any download starts.
                        Intrinsics.checkExpressionValueIsNotNull(applicationContext,
                            StringDecoder.decode(""));
                        // getDownloadUrl, getDt and getFilePath throw if their fields were never
                        // set. The MIME type may be null.
                        adHelper.performRealDownload(applicationContext, adOffer,
                            Companion.getDownloadUrl(), Companion.getDt(),
                            Companion.getFilePath(),
                            Companion.getMimeTypeFromUrl());
                    }
                    // The activity finishes after a click whether or not the offer was still
                    // present.
                    finish();
                }

                @Override
                public void onAdClose() {
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    finish();
                }

            });
        }

        // The dialog's listener is stored under a fixed key through DownloadHelper.putListener, or
        // null when no dialog was built.
        DownloadHelper
            .putListener(StringDecoder.decode(""), downloadDoubleCheckDialog != null
                ? downloadDoubleCheckDialog.getIDownLoadPopListener()
                : null);

        if (downloadDoubleCheckDialog != null) {
            downloadDoubleCheckDialog.show();
        }

        // Sent on every onCreate, whether or not a dialog was shown.
        AnalyticsLogger.send(StringDecoder.decode(""),
            StringDecoder.decode(""));

    }

    /** The Kotlin callers' form of {@link Companion#startActivity}. */
    public static void startActivity(Context context, SspAdOffer offer, String downloadUrl, String dt, File filePath, String mimeTypeFromUrl) {
        Companion.startActivity(context, offer, downloadUrl, dt, filePath, mimeTypeFromUrl);
    }

    public static final class Companion {
        public Companion() {
        }

        public SspAdOffer getMAdOffer() {
            return DownloadDoubleCheckActivity.mAdOffer;
        }

        public void setMAdOffer(SspAdOffer mAdOffer) {
            DownloadDoubleCheckActivity.mAdOffer = mAdOffer;
        }

        /**
         * Works like a lateinit property: an unset value throws
         * UninitializedPropertyAccessException instead of returning null.
         */
        public String getDownloadUrl() {
            String result = DownloadDoubleCheckActivity.downloadUrl;
            if (result != null) {
                return result;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        public void setDownloadUrl(String downloadUrl) {
            // A null argument throws here, so the field is never set to null through this setter.
            Intrinsics.checkParameterIsNotNull(downloadUrl, StringDecoder.decode(""));
            DownloadDoubleCheckActivity.downloadUrl = downloadUrl;
        }

        public String getDt() {
            String result = DownloadDoubleCheckActivity.dt;
            if (result != null) {
                return result;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        public void setDt(String dt) {
            Intrinsics.checkParameterIsNotNull(dt, StringDecoder.decode(""));
            DownloadDoubleCheckActivity.dt = dt;
        }

        public File getFilePath() {
            File result = DownloadDoubleCheckActivity.filePath;
            if (result != null) {
                return result;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
        }

        public void setFilePath(File filePath) {
            Intrinsics.checkParameterIsNotNull(filePath, StringDecoder.decode(""));
            DownloadDoubleCheckActivity.filePath = filePath;
        }

        /**
         * Unlike the other fields, this may be null and is returned as is.
         */
        public String getMimeTypeFromUrl() {
            return DownloadDoubleCheckActivity.mimeTypeFromUrl;
        }

        public void setMimeTypeFromUrl(String mimeTypeFromUrl) {
            DownloadDoubleCheckActivity.mimeTypeFromUrl = mimeTypeFromUrl;
        }

        public void startActivity(Context context, SspAdOffer offer, String downloadUrl, String dt,
                                  File filePath,
                                  String mimeTypeFromUrl) {
            // Every argument except mimeTypeFromUrl must be non-null, or the call throws before
            // any state changes.
            Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(offer, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(downloadUrl, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(dt, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(filePath, StringDecoder.decode(""));
            // The fields are set before the intent is sent, because onCreate reads them rather
            // than intent extras.
            setMAdOffer(offer);
            setDownloadUrl(downloadUrl);
            setDt(dt);
            setFilePath(filePath);
            setMimeTypeFromUrl(mimeTypeFromUrl);

            Intent intent = new Intent(context, DownloadDoubleCheckActivity.class);
            // in case start activity error, must set flag
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Ignores the marker and delegates to the no-argument constructor; the static Companion
         * field is built through it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

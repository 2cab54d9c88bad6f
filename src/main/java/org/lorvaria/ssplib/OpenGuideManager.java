/*
 * Keeps a bounded record of package downloads in preferences and, when a recorded package is later
 * reported, launches OpenGuideActivity for it if the report comes within a configured number of
 * seconds of the download. putDownloadPackage stores a timestamp for each package and appends the
 * package, followed by KEY_JOINT, to one list string, evicting the oldest entries to respect the
 * cache count. openAppGuide checks that timestamp and then removes the package from the list. Both
 * methods return early when SspProp disables the feature, and both use the preferences group
 * DOWNLOAD_PACKAGE_NAME.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.prefs2.PrefsManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.link.route.deeplink.StringDecoder;

public final class OpenGuideManager {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Preferences group that holds both the download timestamps, keyed by package name, and the
     * joined list under KEY_DOWNLOAD_PACKAGE_JOINT_LIST.
     */
    public static final String DOWNLOAD_PACKAGE_NAME = StringDecoder.decode("");
    /**
     * Separator written after every package name, so a non-empty list always ends with it.
     */
    public static final String KEY_JOINT = StringDecoder.decode("");

    public static final String KEY_DOWNLOAD_PACKAGE_JOINT_LIST = StringDecoder.decode("");

    /**
     * Gates every log call, including those in the catch blocks, which otherwise swallow errors
     * silently.
     */
    public static boolean DEBUG;

    public static final OpenGuideManager INSTANCE = new OpenGuideManager();

    public final void openAppGuide(Context context, String downloadPackage) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode("") + downloadPackage);
        }

        if (!SspProp.INSTANCE.isOpenAppEnable()) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            return;
        }

        long downloadTime;
        // A timestamp of 0, the default, means putDownloadPackage never recorded this package, so
        // nothing is launched and the list is left untouched.
        downloadTime = PrefsManager.getLongCompat(context, DOWNLOAD_PACKAGE_NAME, downloadPackage, 0L);
        if (downloadTime == 0L) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            return;
        }
        long effectiveSecond = SspProp.INSTANCE.getEffectiveSecond();
        // Elapsed time is compared in milliseconds. With effectiveSecond 300 the window is 300000
        // ms, so a download stamped 200000 ms ago launches the guide and one stamped 400000 ms ago
        // does not. In both cases the package is then removed from the list below.
        if (System.currentTimeMillis() - downloadTime > TimeUnit.SECONDS.toMillis(effectiveSecond)) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        } else {
            OpenGuideActivity.Companion.startActivity(context, downloadPackage);
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }

        try {
            PrefsManager.putString(context, DOWNLOAD_PACKAGE_NAME, downloadPackage);
            String downloadPkgList = PrefsManager.getString(
                    context, DOWNLOAD_PACKAGE_NAME, KEY_DOWNLOAD_PACKAGE_JOINT_LIST, "");
            // Removes the package together with its trailing separator, leaving the other entries
            // joined as before.
            downloadPkgList = StringsKt.replace(downloadPkgList, getJointPkgName(downloadPackage), "", false);

            PrefsManager.putStringValue(
                    context, DOWNLOAD_PACKAGE_NAME, KEY_DOWNLOAD_PACKAGE_JOINT_LIST, downloadPkgList);
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + downloadPkgList);
            }
        } catch (Exception e) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + e);
            }
        }
    }

    /**
     * Builds the list token for a package; both methods add and remove entries only in this
     * name-plus-separator form.
     */
    private final String getJointPkgName(String pkgName) {
        return Intrinsics.stringPlus(pkgName, KEY_JOINT);
    }


    /**
     * Writes the timestamp that openAppGuide later checks, so it must run first for a given
     * package.
     */
    public final void putDownloadPackage(Context context, String downloadPackage) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));

        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode("") + downloadPackage);
        }

        if (!SspProp.INSTANCE.isOpenAppEnable()) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            return;
        }
        try {
            int cacheCount = SspProp.INSTANCE.getDownloadAppCacheCount();
            String downloadPkgList = PrefsManager.getString(
                    context, DOWNLOAD_PACKAGE_NAME, KEY_DOWNLOAD_PACKAGE_JOINT_LIST, "");
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + cacheCount);
                Log.d(TAG, StringDecoder.decode("") + downloadPkgList);
            }
            // The final separator leaves an empty trailing piece, which the loop below filters
            // out, so size counts only real entries.
            Iterable<String> splitPkgs = StringsKt.split(downloadPkgList, new String[]{KEY_JOINT}, false, 0);
            ArrayList<String> pkgList = new ArrayList<>();
            for (String pkg : splitPkgs) {
                if (!pkg.isEmpty()) {
                    pkgList.add(pkg);
                }
            }
            int size = pkgList.size();
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + size);
            }
            // Index of the last (newest) entry to drop so the list stays within the cache count
            int endIndex = -1;
            // New entries are appended at the end, so entries 0 through endIndex are the oldest.
            // With cacheCount 3 and list a,b,c, endIndex is 0, so a is dropped and d is appended,
            // giving b,c,d.
            if (size >= cacheCount) {
                endIndex = size - cacheCount;
                // This clamp only takes effect when cacheCount is zero or below: every existing
                // entry is then dropped, and for an empty list endIndex becomes -1, so nothing is
                // dropped.
                if (endIndex >= size) {
                    endIndex = size - 1;
                }
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode("") + endIndex);
                }
            } else {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
            }

            if (endIndex >= 0) {
                for (int i = 0; i <= endIndex; i++) {
                    String removePkg = pkgList.get(i);
                    downloadPkgList = StringsKt.replace(downloadPkgList, getJointPkgName(removePkg), "", false);
                    PrefsManager.putString(context, DOWNLOAD_PACKAGE_NAME, removePkg);
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + removePkg);
                    }
                }
            }
            downloadPkgList += getJointPkgName(downloadPackage);
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + downloadPkgList);
            }

            PrefsManager.putStringValue(context, DOWNLOAD_PACKAGE_NAME, KEY_DOWNLOAD_PACKAGE_JOINT_LIST, downloadPkgList);
            // The timestamp is written after the list, and any exception in this block is only
            // logged, so a failure can leave the list updated without a timestamp.
            PrefsManager.putLongCompat(context, DOWNLOAD_PACKAGE_NAME, downloadPackage, System.currentTimeMillis());
        } catch (Exception e) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + e);
            }
        }
    }
}

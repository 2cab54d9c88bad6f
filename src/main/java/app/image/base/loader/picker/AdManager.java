/*
 * Opens a one-image picker on an activity and passes the chosen picture to one of two editor
 * screens. launchAlbum and launchPicker build the same picker: createConfig styles it, and a
 * callback sends its permission requests through checkPermissions and its follow-ups through
 * onPermissionResult. checkPermissions throttles requests per permission using a timestamp that
 * markShown writes and isRecent reads, both in one shared-preferences file. The selected item's
 * path, or a path resolved from its URI when the path is empty, goes to the editor.
 */
package app.image.base.loader.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.selvorix.R;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.music.MusicPhotoEditActivity;
import com.bramerel.edit.free.edit.SnapEditActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.music.PhotoListener;
import app.gallery.base.base.callback.AdHelperKt;
import app.gallery.base.base.callback.AdListener;
import app.gallery.base.base.callback.Callback2;
import app.gallery.base.base.callback.PermissionRequest;
import app.gallery.base.base.entity.Builder;
import app.gallery.base.base.picker.ProgressCallback;
import app.gallery.base.base.picker.ProgressRequestBody;
import app.model.parcel.ChapterInfo;
import app.model.parcel.ReaderConfig;
import app.model.parcel.ReaderSettings;
import app.model.parcel.ReaderState;
import app.model.parcel.ThemeStyle;
import app.media.util.UriPathResolver;
import app.ui.base.util.StringDecoder;
import app.permission.core.PermissionHelper;
import app.analytics3.AppUtils;

public final class AdManager {
    /**
     * Prefix that, joined with a permission string, forms the preference key under which that
     * permission's last request time is stored.
     */
    public static final String KEY_PREFIX;
    public static final AdManager INSTANCE = new AdManager();
    public static final String PREF_NAME;

    static {
        StringDecoder.decode("");
        // markShown and isRecent build the same preference name and key from these two constants,
        // so changing either one makes earlier timestamps unreadable.
        KEY_PREFIX = StringDecoder.decode("");
        PREF_NAME = StringDecoder.decode("");
    }

    /**
     * Opens the picker with a limit of one item and sends the result to MusicPhotoEditActivity;
     * str is used only as the label for permission requests raised while the picker runs.
     */
    public final void launchAlbum(Activity activity, String str) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        ReaderState readerState = createConfig(activity);
        ProgressRequestBody builder = ProgressCallback.with(activity)
                .setLimit(1);
        builder.setTheme(AppConfig.getDefault());
        builder.setType(4);
        builder.setMultiSelect(true);
        builder.setStyle(readerState);
        builder.setSpanCount(1);
        builder.setShowCamera(true);
        // The picker calls dispatch to ask for permissions and check to handle their outcome; both
        // go through the static helpers on the singleton, so all launches share one throttle.
        builder.setCallback(new AdHelperKt() {
            @Override
            public void dispatch(Fragment fragment, String[] strArr, AdListener adListener) {
                AdManager.dispatch(AdManager.INSTANCE, str, fragment, strArr, adListener);
            }

            @Override
            public boolean check(Fragment fragment, String[] strArr) {
                return AdManager.checkResult(AdManager.INSTANCE, strArr, fragment);
            }
        });
        // onDenied has an empty body, so the picker's result events are ignored here.
        builder.setResultListener(AdManager::onDenied);
        Intrinsics.checkNotNullExpressionValue(builder, StringDecoder.decode(""));
        builder.start(new Callback2<Builder>() {
            @Override
            public void onResult(ArrayList<Builder> result) {
                Builder item;
                // A null or empty result list, or a missing first item, ends the callback with
                // nothing opened; getOrNull avoids an index exception on an empty list.
                if (result == null) {
                    item = null;
                } else {
                    item = CollectionsKt.getOrNull(result, 0);
                }
                if (item == null) {
                    return;
                }
                String it = item.getPath();
                Intrinsics.checkNotNullExpressionValue(it, StringDecoder.decode(""));
                // An empty file path falls back to resolving the item's content URI, so picks that
                // only carry a URI can still be edited.
                if (TextUtils.isEmpty(it)) {
                    it = UriPathResolver.getPath(activity, Uri.parse(item.getUri()));
                }
                MusicPhotoEditActivity.Builder editor = MusicPhotoEditActivity.editor;
                Intrinsics.checkNotNullExpressionValue(it, StringDecoder.decode(""));
                editor.launch(activity, it);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Stores the current wall-clock time under the key for str, restarting the window that
     * isRecent checks.
     */
    public final void markShown(String str) {
        Context context = AppUtils.getContext();
        CommonSharedPrefs.putLong(PREF_NAME, context, Intrinsics.stringPlus(KEY_PREFIX, str), System.currentTimeMillis());
    }

    /**
     * Same picker setup as launchAlbum but with a different picker type; label is both the
     * permission request label and, with themeResId, an argument to SnapEditActivity.
     */
    public final void launchPicker(Activity activity, String label, int themeResId) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(label, StringDecoder.decode(""));
        ReaderState readerState = createConfig(activity);
        ProgressRequestBody builder = ProgressCallback.with(activity)
                .setLimit(1);
        builder.setTheme(AppConfig.getDefault());
        builder.setType(2);
        builder.setMultiSelect(true);
        builder.setStyle(readerState);
        builder.setSpanCount(1);
        builder.setShowCamera(true);
        builder.setCallback(new AdHelperKt() {
            @Override
            public void dispatch(Fragment fragment, String[] strArr, AdListener adListener) {
                AdManager.dispatch(AdManager.INSTANCE, label, fragment, strArr, adListener);
            }

            @Override
            public boolean check(Fragment fragment, String[] strArr) {
                return AdManager.checkResult(AdManager.INSTANCE, strArr, fragment);
            }
        });
        // onGranted has an empty body, so this picker's result events are also ignored.
        builder.setResultListener(AdManager::onGranted);
        Intrinsics.checkNotNullExpressionValue(builder, StringDecoder.decode(""));
        builder.start(new Callback2<Builder>() {
            @Override
            public void onResult(ArrayList<Builder> result) {
                Builder item;
                if (result == null) {
                    item = null;
                } else {
                    item = CollectionsKt.getOrNull(result, 0);
                }
                if (item == null) {
                    return;
                }
                String it = item.getPath();
                Intrinsics.checkNotNullExpressionValue(it, StringDecoder.decode(""));
                // Same empty-path fallback as in launchAlbum, written as a single conditional.
                it = TextUtils.isEmpty(it) ? UriPathResolver.getPath(activity, Uri.parse(item.getUri())) : it;
                SnapEditActivity.start(activity, it, label, themeResId);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds the picker's style from a new ReaderState with enter and exit animations, a toolbar
     * config, settings and chapter info, taking colors from the context's resources; the context
     * is needed only to resolve those colors.
     */
    public final ReaderState createConfig(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        ReaderState readerState = new ReaderState();
        ThemeStyle themeStyle = new ThemeStyle();
        themeStyle.setEnterAnim(R.anim.bi);
        themeStyle.setExitAnim(R.anim.b9);
        readerState.setThemeStyle(themeStyle);
        ReaderConfig readerConfig = new ReaderConfig();
        readerConfig.setBackgroundColor(ContextCompat.getColor(context, R.color.p9));
        readerConfig.setShowToolbar(true);
        readerConfig.setIconRes(R.drawable.aat);
        readerConfig.setIconResActive(R.drawable.aqj);
        readerConfig.setTextColor(ContextCompat.getColor(context, R.color.oo));
        readerConfig.setAccentColor(ContextCompat.getColor(context, R.color.ob));
        readerConfig.setFullScreen(true);
        ReaderSettings readerSettings = new ReaderSettings();
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // color, which would abort the picker launch.
        readerSettings.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        readerSettings.setIconRes(ContextCompat.getColor(context, R.color.ob));
        readerSettings.setAccentColor(ContextCompat.getColor(context, R.color.oh));
        readerSettings.setIconRes(ContextCompat.getColor(context, R.color.ox));
        readerSettings.setIconVisible(false);
        readerSettings.setTextColor(ContextCompat.getColor(context, R.color.ob));
        readerSettings.setTintColor(ContextCompat.getColor(context, R.color.ob));
        ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.setChapterId(ContextCompat.getColor(context, R.color.p9));
        chapterInfo.setBookmarked(true);
        chapterInfo.setTextColor(ContextCompat.getColor(context, R.color.oh));
        chapterInfo.setAccentColor(ContextCompat.getColor(context, R.color.ox));
        chapterInfo.setRating(ContextCompat.getColor(context, R.color.p9));
        readerState.setConfig(readerConfig);
        readerState.setSettings(readerSettings);
        readerState.setChapterInfo(chapterInfo);
        return readerState;
    }

    /**
     * Returns nothing and reports through adListener; z records whether a helper request reported
     * success, and the listener receives its negation.
     */
    public final void checkPermissions(String str, Fragment fragment, String[] strArr, AdListener adListener) {
        boolean z = false;
        // A null or empty permission array skips all requests, leaving z false, so the listener
        // gets true.
        if ((strArr == null ? 0 : strArr.length) != 0) {
            // request at most once per day for the same permission
            if (!isRecent(strArr[0])) {
                // The timestamp is written before the request starts, so a refused or failed
                // request still starts the one-day pause.
                markShown(strArr[0]);
                if (Intrinsics.areEqual(strArr[0], StringDecoder.decode("")) || Intrinsics.areEqual(strArr[0], StringDecoder.decode(""))) {
                    z = new PermissionHelper().requestPermission(fragment == null ? null : fragment.getActivity(), str, true);
                } else if (Intrinsics.areEqual(strArr[0], StringDecoder.decode(""))) {
                    z = new PermissionHelper().requestStorage(fragment == null ? null : fragment.getActivity(), str);
                }
            } else if (!PermissionHelper.hasPermission(AppUtils.getContext(), strArr[0])) {
                // Inside the window with the permission still not held, the method only logs the
                // permission's label and does not ask again.
                PhotoListener.log(StringDecoder.decode("")
                        + getLabel(strArr[0]) + StringDecoder.decode(""));
            }
        }
        if (adListener == null) {
            return;
        }
        // With no listener the result is dropped; otherwise the listener gets the original array.
        // Example: a storage request that returns true yields false.
        adListener.onResult(strArr, !z);
    }

    public static final void onGranted(Fragment fragment, String[] strArr, int i, PermissionRequest request) {
    }

    /**
     * Static bridge used by the picker callbacks; it takes the instance explicitly and forwards to
     * onPermissionResult.
     */
    public static final boolean checkResult(AdManager adManager, String[] strArr, Fragment fragment) {
        return adManager.onPermissionResult(strArr, fragment);
    }

    public static final void onDenied(Fragment fragment, String[] strArr, int i, PermissionRequest request) {
    }

    /**
     * Static bridge that forwards to checkPermissions with the given instance.
     */
    public static final void dispatch(AdManager adManager, String str, Fragment fragment, String[] strArr, AdListener adListener) {
        adManager.checkPermissions(str, fragment, strArr, adListener);
    }

    /**
     * Looks only at the first permission. If it equals the helper's own permission string, the
     * result of opening settings is returned; for one other string a rationale is shown and false
     * is returned; anything else, including an empty array, also returns false.
     */
    public final boolean onPermissionResult(String[] strArr, Fragment fragment) {
        if ((strArr == null ? 0 : strArr.length) == 0) {
            return false;
        }
        if (Intrinsics.areEqual(strArr[0], new PermissionHelper().getPermission())) {
            return new PermissionHelper().openSettings(fragment == null ? null : fragment.getActivity());
        }
        if (!Intrinsics.areEqual(strArr[0], StringDecoder.decode(""))) {
            return false;
        }
        new PermissionHelper().showRationale(fragment != null ? fragment.getActivity() : null);
        return false;
    }

    /**
     * Switches on the hash code first, then confirms with equals, because two different strings
     * can share a hash code.
     */
    public final String getLabel(String str) {
        switch (str.hashCode()) {
            case -406040016:
                if (str.equals(StringDecoder.decode(""))) {
                    return StringDecoder.decode("");
                }
                break;
            case 463403621:
                if (str.equals(StringDecoder.decode(""))) {
                    return StringDecoder.decode("");
                }
                break;
            case 1365911975:
                if (str.equals(StringDecoder.decode(""))) {
                    return StringDecoder.decode("");
                }
                break;
        }
        // Any permission without a match gets an empty label, so the log line in checkPermissions
        // still builds, with no name in it.
        return "";
    }

    // true if the permission was already requested within the last 24 hours
    public final boolean isRecent(String str) {
        // With no stored value the default 0 is used, so the elapsed time equals the current epoch
        // time, well past the window, and the permission counts as not recently requested.
        long older = CommonSharedPrefs.getLong(
            PREF_NAME,
            AppUtils.getContext(),
            Intrinsics.stringPlus(KEY_PREFIX, str),
            0L
        );
        // Example: stored at T and checked at T + 3,600,000 ms, the difference of 3,600,000 is at
        // most 86,400,000, so this returns true; at T + 90,000,000 it returns false.
        return System.currentTimeMillis() - older <= 86400000L;
    }
}

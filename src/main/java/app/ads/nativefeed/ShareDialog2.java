/*
 * Stateless gallery callbacks that turn a context plus a path or link into dialogs, toasts,
 * reports and Handler messages. Most entry points return silently unless the context is an
 * Activity or FragmentActivity, and several also return early on an empty string. Renaming flows
 * from showInputDialog through handleInput, which trims the typed text, into copyFile, which saves
 * under the new name and posts message 3 carrying the new path. The action sheet from showSheet
 * shows a progress dialog and posts message 0 after 1.5 s. setSuccessMessage and dismissSuccess
 * later locate a SuccessDialogFragment by fragment tag.
 */
package app.ads.nativefeed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.selvorix.R;

import java.util.ArrayList;

import app.link.route.deeplink.StatsReporter;
import app.link.route.deeplink.StringDecoder;
import app.common.ui.kit.action.ActionDialogFragment;
import app.common.ui.kit.chapter.ChapterItem;
import app.config8.ShareUrlConfig;
import app.ad.ui.SuccessDialogFragment;
import app.gallery.loader.GalleryLoader;
import app.gallery.loader.MediaFileHelper;
import app.ui.input.InputDialog;
import app.ui.input.PickerDialog;
import app.ui.helper.DialogLauncher;
import app.common.ui.toast.ToastUtil;
import app.gallery.ui.picker.select.GalleryOperation;
import app.gallery.ui.picker.select.Picture;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The class has no fields, so every instance behaves the same and parcelling needs only a marker
 * int.
 */
public final class ShareDialog2 implements GalleryOperation, Parcelable {

    /**
     * Loads items only for a non-empty message and shows a picker; nothing appears when the loader
     * returns null or an empty list.
     */
    @Override
    public void showOptions(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode(""));
        if (!(message.length() == 0)) {
            ArrayList<String> arrayList = MediaFileHelper.loadItems(context, message);
            if (arrayList != null && arrayList.size() > 0) {
                PickerDialog pickerDialog = new PickerDialog(context, arrayList, R.style.c);
                pickerDialog.setOnSelectListener((ShareDialog2::onItemClick));
                pickerDialog.show();
            }
        }
    }

    /**
     * Reports a share only when ShareUrlConfig is enabled, the context is an Activity and the link
     * is non-empty; actionName is not null-checked and is passed through as given.
     */
    @Override
    public void shareLink(Context context, String link, String actionName, int position) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(link, StringDecoder.decode(""));
        if (!ShareUrlConfig.isEnabled()) {
            return;
        }
        // A non-Activity context, such as an application context, ends the call without any
        // report.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        if (!(link.length() == 0)) {
            StatsReporter.report(activity, position, link, StringDecoder.decode(""), actionName);
        }
    }

    /**
     * Whatever the dialog confirms goes to handleInput, with title forwarded in the path role and
     * from there into copyFile as the source path.
     */
    @Override
    public void showInputDialog(Context context, String title, Handler handler) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(handler, StringDecoder.decode(""));
        InputDialog inputDialog = new InputDialog(context, R.style.c, (input) -> handleInput(context, this, title, handler, input), context.getString(R.string.y0));
        inputDialog.show();
    }

    /**
     * Saves the file at dirPath under filename through MediaFileHelper.saveAs and toasts the
     * outcome; only on success does it post message 3 to the handler. An empty path or a path
     * without the separator ends the call silently.
     */
    public final void copyFile(Context context, String filename, String dirPath, Handler handler) {
        if ((dirPath.length() == 0)) return;
        // Mask 6 selects the Kotlin defaults for start index and ignoreCase, so the search runs
        // backwards from the end and is case-sensitive; -1 means no separator.
        int i1 = StringsKt.lastIndexOf$default(dirPath, StringDecoder.decode(""), 0, false, 6, null);
        if (i1 > -1) {
            // The end index i1 + 1 is exclusive, so the separator itself is kept: for i1 = 9 the
            // first ten characters remain.
            String string = dirPath.substring(0, (i1 + 1));
            Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
            // Path of the new file: directory part of the old path, the new name and a fixed suffix
            String newPath = string + filename + StringDecoder.decode("");
            MediaFileHelper mediaFileHelper = new MediaFileHelper(context);
            // newPath is never given to saveAs, which gets the original path and the bare name;
            // newPath only travels in the message below.
            boolean saved = mediaFileHelper.saveAs(dirPath, filename);
            if (saved) {
                ToastUtil.show(context, context.getString(R.string.y2), 1);
                Message message = Message.obtain();
                message.what = 3;
                message.obj = newPath;
                handler.sendMessage(message);
            } else {
                ToastUtil.show(context, context.getString(R.string.y1), 1);
            }
        }
    }

    /**
     * Changes the text of the SuccessDialogFragment found by tag. The call does nothing if the
     * context is not a FragmentActivity, no fragment has the tag, or the fragment is another type.
     */
    @Override
    public void setSuccessMessage(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        SuccessDialogFragment successDialogFragment = null;
        FragmentActivity fragmentActivity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (fragmentActivity == null) return;
        // findFragmentByTag yields null when nothing is registered, and the instanceof test below
        // treats that the same as a wrong type.
        Fragment fragment = fragmentActivity.getSupportFragmentManager()
                .findFragmentByTag(StringDecoder.decode(""));
        if (fragment instanceof SuccessDialogFragment) {
            successDialogFragment = (SuccessDialogFragment) fragment;
        }
        if (successDialogFragment == null)
            return;
        successDialogFragment.setMessage(message);
    }

    /**
     * Opens a non-empty path in the viewer only when GalleryLoader already holds a Picture for it;
     * unknown paths and non-Activity contexts are ignored.
     */
    @Override
    public void openPicture(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(path, StringDecoder.decode(""));
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        if (!(path.length() == 0)) {
            Picture picture = GalleryLoader.getInstance().findPicture(path);
            if (picture == null) return;
            MediaFileHelper.showPicture(picture, activity, R.string.y3);
        }
    }

    /**
     * Uses the same lookup as setSuccessMessage but dismisses the fragment, so it does nothing
     * when no matching dialog is present.
     */
    @Override
    public void dismissSuccess(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        SuccessDialogFragment successDialogFragment = null;
        FragmentActivity fragmentActivity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (fragmentActivity == null) return;
        Fragment fragment = fragmentActivity.getSupportFragmentManager()
                .findFragmentByTag(StringDecoder.decode(""));
        if (fragment instanceof SuccessDialogFragment) {
            successDialogFragment = (SuccessDialogFragment) fragment;
        }
        if (successDialogFragment == null)
            return;
        successDialogFragment.dismiss();
    }

    /**
     * Wraps the single link in a one-element list for the recommend dialog. It applies the same
     * gates as shareLink: config enabled, Activity context and a non-empty link.
     */
    @Override
    public void sendToList(Context context, String link) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(link, StringDecoder.decode(""));
        if (!ShareUrlConfig.isEnabled()) {
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        if (!(link.length() == 0)) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(link);
            DialogLauncher.showRecommend(activity, arrayList, true,
                    ChapterItem.getInstance()
                            .getValue(StringDecoder.decode("")),
                    20000);
        }
    }

    /**
     * Only the activity and the handler reach showSheet; path is checked for null and goes no
     * further.
     */
    @Override
    public void showActionDialog(Context context, String path, Handler handler) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(path, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(handler, StringDecoder.decode(""));
        FragmentActivity fragmentActivity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (fragmentActivity == null) return;
        showSheet(fragmentActivity, handler);
    }

    /**
     * Builds the action sheet from four string resources and shows it through a transaction of its
     * own.
     */
    public final void showSheet(FragmentActivity activity, Handler handler) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, StringDecoder.decode(""));
        String string = activity.getString(R.string.qw);
        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
        String string2 = activity.getString(R.string.qt);
        Intrinsics.checkNotNullExpressionValue(string2, StringDecoder.decode(""));
        String string3 = activity.getString(R.string.au4);
        Intrinsics.checkNotNullExpressionValue(string3, StringDecoder.decode(""));
        String string4 = activity.getString(R.string.a8f);
        Intrinsics.checkNotNullExpressionValue(string4, StringDecoder.decode(""));
        // Arguments are positional, with string4 placed before string3, so keep this order when
        // changing the resources.
        ActionDialogFragment actionDialogFragment = ActionDialogFragment.newInstance(activity, string, string2, 8, string4, string3, true, true);
        actionDialogFragment.setListener(new ActionDialogFragment.Listener2() {
            // Dismissing the sheet posts nothing, so the handler hears only from onAction.
            @Override
            public void onDismiss(int index) {
            }

            // Any action, whatever its index, shows a SuccessDialogFragment with progress and then
            // posts empty message 0 after 1500 ms.
            @Override
            public void onAction(int index) {
                // A new transaction is opened here instead of reusing the one that showed the
                // sheet.
                FragmentTransaction tx = activity.getSupportFragmentManager()
                        .beginTransaction();
                Intrinsics.checkNotNullExpressionValue(tx, StringDecoder.decode(""));
                SuccessDialogFragment successDialog = SuccessDialogFragment.newInstance(activity.getResources()
                        .getString(R.string.r2), false);
                successDialog.show(tx, StringDecoder.decode(""));
                successDialog.showProgress();
                handler.sendEmptyMessageDelayed(0, 1500L);
            }
        });
        actionDialogFragment.show(transaction, StringDecoder.decode(""));
    }

    /**
     * Trims the confirmed text, then either toasts when nothing remains or passes the trimmed name
     * and the source path to copyFile on the given operation.
     */
    public static final void handleInput(Context context, ShareDialog2 operation, String path, Handler handler, String input) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(operation, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(path, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(handler, StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(input, StringDecoder.decode(""));
        // Trim characters up to and including ' ' from both ends of the input
        int start = 0;
        int end = input.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            // While startFound is false the loop tests the front character, and afterwards the
            // back one. For example, "  ab " moves start from 0 to 2, sets startFound at 'a',
            // drops the trailing blank so end goes to 3, breaks at 'b', and keeps "ab".
            boolean whitespaceOrNull = Intrinsics.compare(input.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!whitespaceOrNull) {
                    startFound = true;
                } else {
                    start++;
                }
                continue;
            }
            if (!whitespaceOrNull) {
                break;
            }
            end--;
        }
        // For all-blank or empty input, start passes end, for example start = 2 and end = 1 for
        // two spaces, so subSequence returns an empty string rather than failing.
        input = input.subSequence(start, end + 1).toString();
        if (input.length() == 0) {
            // The appended input is always empty on this branch, so the toast shows only the
            // resource text.
            ToastUtil.show(context, Intrinsics.stringPlus(context.getString(R.string.xs), input), 1);
            return;
        } else {
            operation.copyFile(context, input, path, handler);
        }
    }

    public static final void onItemClick(View view) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one constant int and no state; createFromParcel must read exactly one int so that
     * later data in a shared Parcel stays aligned.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
        parcel.writeInt(1);
    }

    /**
     * The Parcelable contract requires a static CREATOR field to rebuild instances.
     */
    public static final Creator<ShareDialog2> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<ShareDialog2>() {
            @Override
            public final ShareDialog2[] newArray(int size) {
                return new ShareDialog2[size];
            }

            @Override
            public final ShareDialog2 createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
                parcel.readInt();
                return new ShareDialog2();
            }
        };
    }
}

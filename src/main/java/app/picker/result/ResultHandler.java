package app.picker.result;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

import com.common.lib.share.picker.SharePickView;

import app.camera.util.ShareTargets;
import sticker.share.PickShareAppInfo;

/**
 * The share picker's handler: loads the installed targets for what is shared (text, one or several
 * pictures) into the picker, and shares to the target that is picked.
 */
public class ResultHandler implements ShareCallback {

    public final SharePickView view;
    public ArrayList<String> imagePaths;
    public Uri shareUri;
    public boolean textOnly = false;
    public boolean fromMoment = false;

    public ResultHandler(SharePickView view) {
        this.view = view;
        view.setCallback(this);
    }

    public Activity getActivity() {
        return view instanceof Activity ? (Activity) view : null;
    }

    public void setFromMoment(boolean fromMoment) {
        this.fromMoment = fromMoment;
    }

    public void shareText(String text) {
        textOnly = true;
        view.onAppsLoaded(ShareTargets.queryTextTargets(getActivity()));
    }

    public void shareImages(boolean singleImage, Uri h5Url) {
        textOnly = false;
        shareUri = h5Url;
        view.onAppsLoaded(ShareTargets.queryShareTargets(getActivity(), singleImage));
    }

    @Override
    public void onFilesPicked(ArrayList<String> selectedImages) {
        imagePaths = selectedImages;
    }

    // Shares to the target (the system chooser when there is none); a quick pick closes the picker
    @Override
    public void onAppSelected(PickShareAppInfo appInfo, String shareArg, boolean quickSel) {
        Activity activity = getActivity();
        if (ShareIntentHelper.shareToTarget(activity, appInfo, shareArg, shareUri, imagePaths, textOnly) && quickSel) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }
}

/*
 * Receives share-picker callbacks for a host that is an Activity or a Fragment, and picks which
 * target list the host shows. The choice depends on whether an image URI, another URI or text is
 * being shared. Both onShareResult and onShareDone lead into share, which uses the state set
 * earlier by setUri, setText and setPackages.
 */
package app.share.core.picker.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import sticker.share.PickShareAppInfo;
import app.link.route.deeplink.EventLog;
import app.camera.util.ShareTargets;

public class AdEventCallback implements ShareCallback {

    public AppConfig host;
    public ArrayList<String> packages;
    public boolean hasText = false;
    public boolean fromMoment = false;
    public Uri shareUri;

    public AdEventCallback(AppConfig host) {
        this.host = host;
        this.host.attach(this);
    }

    private Activity getActivity() {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    @Override
    public void setPackages(ArrayList<String> packages) {
        // A null list keeps the previous packages instead of clearing them.
        if (packages != null) {
            this.packages = packages;
        }
    }

    public void setFromMoment(boolean fromMoment) {
        this.fromMoment = fromMoment;
    }

    @Override
    public void onShareResult(PickShareAppInfo app, String text, boolean success) {
        share(app, text, success);
    }

    public void setUri(boolean isImage, final Uri uri) {
        // Clears the text flag, so only a setText call made after setUri marks the share as text.
        hasText = false;
        shareUri = uri;
        // Image URIs get the URI-specific targets and anything else gets the default list; a null
        // or empty list leaves the host's targets as they were.
        if (isImage) {
            ArrayList<PickShareAppInfo> list = ShareTargets.instance().uriTargets();
            if (list != null && !list.isEmpty()) {
                host.applyTargets(list);
            }
        } else {
            ArrayList<PickShareAppInfo> list = ShareTargets.instance().defaultTargets();
            if (list != null && !list.isEmpty()) {
                host.applyTargets(list);
            }
        }
    }

    public void setText(final String text) {
        // Null or empty text changes nothing, hasText included.
        if (!TextUtils.isEmpty(text)) {
            hasText = true;
            ArrayList<PickShareAppInfo> list = ShareTargets.instance().textTargets();
            if (list != null && !list.isEmpty()) {
                host.applyTargets(list);
            }
        }
    }

    @Override
    public void onShareDone(boolean success) {
        // With no app given, share reports the destination as "more".
        share(null, null, success);
    }

    // Shares to the chosen target; when requested, returns the destination to the caller and closes it.
    public final void share(PickShareAppInfo app, String text, boolean value) {
        try {
            boolean isSuccessful = ShareIntentHelper.shareToTarget(getActivity(), app, text, shareUri, packages, hasText);
            // An unsuccessful helper result skips both logging and the result.
            if (!isSuccessful) {
                return;
            }

            String toDestination = null;
            // Example: with no app, or an app whose getText is empty, the destination is "more".
            if (app == null || TextUtils.isEmpty(app.getText())) {
                toDestination = "more";
            } else {
                toDestination = app.getText();
            }

            if (fromMoment && hasText) {
                EventLog.logEvent("moment_detail_page", null, null, toDestination);
            }

            // value carries the callbacks' success flag.
            if (value) {
                Intent intent = new Intent();
                intent.putExtra("to_destination", toDestination);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

        } catch (Exception ignored) {
        }
    }

}

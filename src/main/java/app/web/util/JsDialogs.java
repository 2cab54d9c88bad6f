/*
 * Builds the dialogs a WebView client shows for page requests and ties each button or dismissal
 * back to the callback waiting on the answer. JavaScript alert and confirm dialogs resolve a
 * JsResult, and the SSL dialog reports through SslErrorCallback. Media and geolocation prompts use
 * WebPermissionDialog and answer a PermissionRequest or a GeolocationPermissions.Callback. Each
 * dialog is shown at once, and confirm, cancel and key code 4 are all routed to its callback.
 */
package app.web.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;

import java.util.Enumeration;
import java.util.Vector;

import app.link.route.deeplink.StringDecoder;

import telmelia.res.StringIds;

import telmelia.res.dialog.WebPermissionDialog;

public class JsDialogs {
    /**
     * Reported by showSslErrorDialog: proceed for the positive button and cancel for the negative
     * one. onCancel fires when the dialog is cancelled without a button, such as by the back key.
     */
    public interface SslErrorCallback {
        void cancel();

        void onCancel();

        void proceed();
    }

    /**
     * Yes confirms and No cancels the JsResult. Cancelling the dialog without a button also
     * cancels the result, so the page is not left waiting. An empty title or message is left unset
     * rather than shown blank.
     */
    public static final void showConfirm(Context context, String title, String message, final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            b.setMessage(message);
        }
        b.setPositiveButton(StringIds.common_yes, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        b.setNegativeButton(StringIds.common_no, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        b.show();
    }

    /**
     * Title and message come from fixed string resources; the caller decides what proceed, cancel
     * and onCancel do with the underlying error.
     */
    public static void showSslErrorDialog(Context context, final SslErrorCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(StringIds.ssl_dialog_error_title));
        builder.setMessage(context.getString(StringIds.ssl_dialog_error_message));
        builder.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                callback.proceed();
            }
        });
        builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                callback.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialog) {
                callback.onCancel();
            }
        });
        builder.show();
    }

    /**
     * PermissionRequest needs API 21, and a null request is ignored without showing anything.
     */
    @SuppressLint("NewApi")
    @TargetApi(21)
    public static final void showMediaPermissionPrompt(final Activity context, final PermissionRequest permissionRequest) {
        if (permissionRequest == null) {
            return;
        }
        String[] resources = permissionRequest.getResources();
        Vector<String> permissions = new Vector();
        final Vector<String> granted = new Vector();
        // Only three decoded resource names are recognised. Each adds a readable label to
        // permissions and its raw name to granted. Any other requested resource is left out of
        // both, so it is never granted.
        for (String res : resources) {
            if (res.equals(StringDecoder.decode(""))) {
                permissions.add(context.getResources().getString(StringIds.resource_video_capture));
                granted.add(res);
            } else if (res.equals(StringDecoder.decode(""))) {
                permissions.add(context.getResources().getString(StringIds.resource_audio_capture));
                granted.add(res);
            } else if (res.equals(StringDecoder.decode(""))) {
                permissions.add(context.getResources().getString(StringIds.resource_protected_media_id));
                granted.add(res);
            }
        }
        // If no resource is recognised, no dialog is shown and the request gets no answer here.
        if (permissions.isEmpty()) {
            return;
        }
        Enumeration<String> iter = permissions.elements();
        StringBuilder sb = new StringBuilder();
        // At most two labels are joined: the first, then the decoded separator and the second if
        // present. With video and audio requested, the text is the origin followed by label1, the
        // separator and label2.
        sb.append(iter.nextElement());
        if (iter.hasMoreElements()) {
            sb.append(StringDecoder.decode(""));
            sb.append(iter.nextElement());
        }
        String message = permissionRequest.getOrigin() + sb.toString();
        final WebPermissionDialog dialog = new WebPermissionDialog(context);
        dialog.show();
        dialog.setMessage(message);
        dialog.setConfirmText(StringIds.common_accept);
        dialog.setCancelText(StringIds.common_decline);
        dialog.updateLayoutWidth();
        // Touches outside do not close the dialog, which would otherwise leave the request
        // unanswered.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
                // Key code 4 dismisses the dialog and denies the request. Returning false in every
                // case leaves the event to the dialog's default handling.
                if (keyCode != 4) {
                    return false;
                }
                dialog.dismiss();
                permissionRequest.deny();
                return false;
            }
        });
        dialog.setListener(new WebPermissionDialog.Listener2() {
            @Override
            public void onCancel() {
                permissionRequest.deny();
            }

            @Override
            public void onConfirm() {
                // Grants exactly the recognised resource names collected above.
                permissionRequest.grant(granted.toArray(new String[0]));
            }
        });
    }

    /**
     * Follows the same dialog flow as the media prompt but answers GeolocationPermissions.Callback
     * with origin, allow and retain. Confirm passes true and true so the grant is remembered,
     * while cancel and key code 4 pass false and false. A null callback is never invoked.
     */
    public static final void showGeolocationPrompt(final Activity context, final String origin, final GeolocationPermissions.Callback geoCallback) {
        final WebPermissionDialog dialog = new WebPermissionDialog(context);
        dialog.show();
        dialog.setMessage(origin + " " + context.getResources().getString(StringIds.geolocation_permissions_prompt_message));
        dialog.setConfirmText(StringIds.geolocation_permissions_prompt_share);
        dialog.setCancelText(StringIds.geolocation_permissions_prompt_dont_share);
        dialog.updateLayoutWidth();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
                if (keyCode != 4) {
                    return false;
                }
                dialog.dismiss();
                if (geoCallback == null) {
                    return false;
                }
                geoCallback.invoke(origin, false, false);
                return false;
            }
        });
        dialog.setListener(new WebPermissionDialog.Listener2() {
            @Override
            public void onCancel() {
                if (geoCallback != null) {
                    geoCallback.invoke(origin, false, false);
                }
            }

            @Override
            public void onConfirm() {
                if (geoCallback != null) {
                    geoCallback.invoke(origin, true, true);
                }
            }
        });
    }

    /**
     * A single OK button confirms the JsResult; cancelling the dialog cancels it, so the page
     * always gets an answer.
     */
    public static void showAlert(Context context, String title, String message, final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            b.setMessage(message);
        }
        b.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        b.show();
    }
}

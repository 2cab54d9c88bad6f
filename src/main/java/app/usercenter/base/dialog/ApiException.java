package app.usercenter.base.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/** Loading dialog of the account screens: a spinner with a message. */
public class ApiException extends ProgressDialog {
    public ApiException(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}

/*
 * Parcelable hooks for showing, updating, titling and dismissing a progress indicator or dialog.
 * Every method takes the Context to work in, and two also accept a Handler.
 */
package app.gallery.ui.picker.select;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;

public interface ProgressCallback extends Parcelable {
    void showProgress(Context context, String animator, String progress, int value);

    void updateWithHandler(Context context, String animator, Handler progress);

    void setTitle(Context context,String s);

    void setMessage(Context context,String s);

    void dismiss(Context context);

    void hideProgress(Context context,String progress);

    void showDialog(Context context,String progress);

    void showWithHandler(Context context,String progress,Handler handler);
}

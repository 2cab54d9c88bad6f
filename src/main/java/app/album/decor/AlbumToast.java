/*
 * Builds a full-width custom toast that shows a message in an inflated layout, padded down by the
 * status bar height. One static Toast is shared: each makeText call cancels any earlier one and
 * replaces it, so only the latest message stays visible. The caller must still call show on the
 * returned toast.
 */
package app.album.decor;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.album.lib.picker.R;
import app.media.util.DisplayUtil;

public class AlbumToast {

    /**
     * Holds the last toast built across all calls and contexts.
     */
    public static Toast toast;

    @CheckResult
    public static Toast makeText(@NonNull Context context, @NonNull String text, 
                                 int duration, int statusBarHeight) {
        if (toast == null) {
            toast = new Toast(context);
        } else {
            toast.cancel();
            toast = null;
            toast = new Toast(context);
        }
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_toast_album_select_max, null);
        // The top padding keeps the text below the status bar, because the view is laid out
        // fullscreen.
        layout.setPadding(0, statusBarHeight, 0, 0);
        TextView tv = (TextView) layout.findViewById(R.id.toast_text);
        tv.setText(text);
        toast.setView(layout);
        toast.setDuration(duration);
        // FILL gravity, together with a screen-width layout param, stretches the toast across the
        // display; its height wraps the content.
        toast.setGravity(Gravity.FILL, 0, 0);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                (int) DisplayUtil.getScreenWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        toast.getView().setLayoutParams(lp);
        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        return toast;
    }
}

package app.assets.image.icon;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.analytics3.AppUtils;

/** The picture at the top of the permission dialog. */
public final class DialogImageProvider {
    private DialogImageProvider() {
    }

    public static Drawable getDrawable() {
        return ContextCompat.getDrawable(AppUtils.getContext(), cn.selvorix.R.drawable.permission_dialog_image);
    }
}

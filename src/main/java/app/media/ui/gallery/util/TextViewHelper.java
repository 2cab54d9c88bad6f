package app.media.ui.gallery.util;

import android.content.Context;
import android.widget.TextView;

import cn.selvorix.R;

/** Fills the privacy guide's text: what happens to the photos the page sends. */
public final class TextViewHelper {
    public static void setup(Context context, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        textView.setText(context.getString(R.string.baby_privacy_guide));
    }
}

package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of the settings page: a title that opens its target when clicked. */
public class SettingPreferenceView extends LinearLayout {
    public final TextView titleView;

    public SettingPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setText(context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title}).getText(0));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

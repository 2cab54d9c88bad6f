package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/** A row of the settings page with an on/off switch. */
public class SwitchPreferenceView extends SettingPreferenceView {
    public final Switch switchView;

    public SwitchPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new Switch(context);
        addView(switchView);
        setOnClickListener(v -> switchView.toggle());
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setLeftTextColor(int color) {
        titleView.setTextColor(color);
    }
}

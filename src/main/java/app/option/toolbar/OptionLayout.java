/*
 * Abstract frame layout that acts as a PanelCallback. Selection changes go to PanelUtils.onChange
 * with this view, and noSetting is a public flag set through setNoSetting.
 */
package app.option.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class OptionLayout extends FrameLayout implements PanelCallback {
    public OptionLayout(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean noSetting;

    public void setNoSetting(boolean noSetting) {
        this.noSetting = noSetting;
    }

    @Override
    public void onChange(int index) {
        PanelUtils.onChange(this, index);
    }
}

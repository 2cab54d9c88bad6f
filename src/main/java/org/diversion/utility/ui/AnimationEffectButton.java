package org.diversion.utility.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A native ad's call-to-action button; it knows the ad unit it acts for. */
public class AnimationEffectButton extends AppCompatButton {
    public String adUnitId;

    public AnimationEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}

/*
 * Holds the image adjustment values as mutable public fields. Each starts at the value that
 * isModified compares against.
 */
package app.filter.model;

import androidx.annotation.NonNull;

public class AdjustParams {

    public float brightness = 0;
    // the sharpness the adjustment preview (TransitionView) draws
    public float sharpen = 0;
    public float contrast = 1;
    public float saturation = 0;
    public float gamma = 1;
    public float tint = 0;
    public float temperature = 5000;
    public float vignette = 0;
    public float highlight = 1;
    public float shadow = 0;
    // the blur view's (BlurMaskView) scale, 1 by default
    public float scale = 1;

    public AdjustParams() {
    }

    @NonNull
    @Override
    public String toString() {
        // Falls back to Object.toString, which gives the class name and identity hash, not the
        // values.
        return super.toString();
    }

    // true when any value differs from its default
    public boolean isModified(){
        // Scale is not compared, so changing only scale leaves this false.
        return brightness !=0 || contrast !=1 || saturation !=0 || gamma !=1 || tint !=0 || temperature !=5000 || vignette != 0 || highlight != 1 || shadow != 0 || sharpen != 0;
    }

}

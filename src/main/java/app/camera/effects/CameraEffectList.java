package app.camera.effects;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.camerax.R;

/** The camerax photo editor's effects, in the order the effect picker lists them: each type, its name and sample. */
public final class CameraEffectList {
    private static final int[] SAMPLES = {
            R.drawable.nc_camerax_effect_normal,
            R.drawable.nc_camerax_effect_grayscale,
            R.drawable.nc_camerax_effect_sepia,
            R.drawable.nc_camerax_effect_invert,
    };

    public static List<Effect> getEffects(Context context) {
        String[] names = context.getResources().getStringArray(R.array.nc_camerax_video_effects);
        EffectType[] types = EffectType.values();
        List<Effect> effects = new ArrayList<>(types.length);
        for (int i = 0; i < types.length; i++) {
            effects.add(new Effect(names[i], SAMPLES[i], types[i]));
        }
        return effects;
    }
}

package app.camerax.ui.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.camerax.R;

/** The video filter editor's effects, in the order its list shows them; the first is no effect. */
public final class VideoEffects {
    public static List<VideoEffect> getAll(Context context) {
        String[] names = context.getResources().getStringArray(R.array.nc_camerax_video_effects);
        List<VideoEffect> effects = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) {
            effects.add(new VideoEffect(names[i], i));
        }
        return effects;
    }
}

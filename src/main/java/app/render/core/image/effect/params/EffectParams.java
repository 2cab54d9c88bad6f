package app.render.core.image.effect.params;

import java.util.HashMap;
import java.util.Map;

/** The photo edit page's adjustments: a value for each adjustment type (72001 brightness ... 72008 shadow). */
public class EffectParams {
    public final Map<Integer, Float> values = new HashMap<>();

    /** A copy, kept apart from the one the view goes on changing. */
    public EffectParams getParam() {
        EffectParams copy = new EffectParams();
        copy.values.putAll(values);
        return copy;
    }
}

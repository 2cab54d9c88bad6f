// Stand-in for the cartoon filter group with named parameters (1002, 1015 in CartoonFilterManager), a GPU effect in no file: FilterGroup2's graph over the filter's picture; the parameters are kept, not drawn.
package app.gl.effects.filter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FilterGroup extends FilterGroup2 {
    public final Map<String, Float> parameters = new HashMap<>();

    public FilterGroup(Context context, String name, int level, String parameter, boolean inverted, int passes) {
        super(context, name, level);
    }

    public void applyParameter(String name, float value) {
        parameters.put(name, value);
    }
}

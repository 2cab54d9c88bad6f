/*
 * Runs the group's input through a ColorAdjustFilter and then a LayerFilter built from the named
 * bitmap and parameter, and the layer's output is the group's result.
 */
package app.gl.effects.filter;

import android.content.Context;

import imagefilter.gl.core.filter.FilterGroup;
import app.gl.effects.filter.ColorAdjustFilter;

public class ChainFilter extends FilterGroup {


    public ChainFilter(Context context, String name, int parameter) {
        ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter(1, 2.0F);
        LayerFilter layer = new LayerFilter(context, name, parameter);

        colorAdjustFilter.addTarget(layer);
        layer.addTarget(this);
        registerInitialFilter(colorAdjustFilter);
        registerTerminalFilter(layer);
    }


}

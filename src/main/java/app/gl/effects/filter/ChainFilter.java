package app.gl.effects.filter;

import android.content.Context;

import imaging.gl.pipeline.filter.GroupFilter;
import app.gl.effects.filter.ColorAdjustFilter;

public class ChainFilter extends GroupFilter {


    public ChainFilter(Context context, String name, int parameter) {
        ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter(1, 2.0F);
        LayerFilter layer = new LayerFilter(context, name, parameter);

        colorAdjustFilter.addFilter(layer);
        layer.addFilter(this);
        addInputFilter(colorAdjustFilter);
        setOutputNode(layer);
    }


}

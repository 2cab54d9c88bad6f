/*
 * Builds a two-branch graph. One branch runs AdjustFilter, then BlurFilter, then ChainFilter; the
 * other is a SigmaFilter. A BlendFilter takes the chain as input 0 and the sigma output as input
 * 1. Both branch heads are registered as initial filters, and the blend is the terminal filter.
 */
package app.gl.effects.filter;

import android.content.Context;

import app.gl.effects.blur.BlurFilter;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.effect.SigmaFilter;

public class FilterGroup2  extends FilterGroup {
    public SigmaFilter outputNode;
    public AdjustFilter group;
    public float sigma = 1.2f;

    public FilterGroup2(Context context, String name, int level) {

        group = new AdjustFilter();

        BlurFilter blur = new BlurFilter(context, 2.0F, 2.0F);
        ChainFilter chain = new ChainFilter(context, name, level);

        outputNode = new SigmaFilter(sigma);

        BlendFilter inputGroup = new BlendFilter();

        group.addTarget(blur);
        blur.addTarget(chain);
        chain.addTarget(inputGroup);
        outputNode.addTarget(inputGroup);
        inputGroup.addTarget(this);
        
        // The fixed input slots keep the blend order the same whichever branch delivers its
        // texture first.
        inputGroup.setInputLocation(chain, 0);
        inputGroup.setInputLocation(outputNode, 1);
        registerInitialFilter(group);
        registerInitialFilter(outputNode);

        registerFilter(chain);
        registerFilter(blur);
        registerTerminalFilter(inputGroup);
    }


}

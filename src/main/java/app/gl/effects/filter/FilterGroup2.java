package app.gl.effects.filter;

import android.content.Context;

import app.gl.effects.blur.BlurFilter;
import imaging.gl.pipeline.filter.GroupFilter;
import imaging.gl.pipeline.filter.blend.BlendFilter;
import imaging.gl.pipeline.filter.effect.SigmaFilter;

public class FilterGroup2  extends GroupFilter {
    public SigmaFilter outputNode;
    public AppContext group;
    public float sigma = 1.2f;

    public FilterGroup2(Context context, String name, int level) {

        group = new AppContext();

        BlurFilter blur = new BlurFilter(context, 2.0F, 2.0F);
        ChainFilter chain = new ChainFilter(context, name, level);

        outputNode = new SigmaFilter(sigma);

        BlendFilter inputGroup = new BlendFilter();

        group.addFilter(blur);
        blur.addFilter(chain);
        chain.addFilter(inputGroup);
        outputNode.addFilter(inputGroup);
        inputGroup.addFilter(this);
        
        inputGroup.connect(chain, 0);
        inputGroup.connect(outputNode, 1);
        addInputFilter(group);
        addInputFilter(outputNode);

        addInnerFilter(chain);
        addInnerFilter(blur);
        setOutputNode(inputGroup);
    }


}

package app.effects.chain.pipeline;

import android.content.Context;

import app.gfx.util.RenderFlags;
import app.gl.glow.Tween;
import app.gl.effects.filter.SaturationFilter;
import app.render2.BlurEffect;
import gl.image.process.filter.AdEventCallback;
import gl.image.process.filter.basic.PassThroughFilter;
import gl.image.process.filter.shader.ShaderFilter;
import gl.image.process.filter.texture.TextureNode;

public class EffectChain extends AdEventCallback {

    public SaturationFilter saturation;
    public BlurEffect blur;
    public PassThroughFilter chain = new PassThroughFilter();

    public EffectChain(Context context) {

        Tween vert = new Tween(1, 10f, 0.04f);

        if (RenderFlags.enabled) {
            blur = new BlurEffect(context, 2f, 2f);
            ShaderFilter hor = new ShaderFilter(-1.5f, 1);
            saturation = new SaturationFilter();
            saturation.setStrength(1.5f);
            saturation.setSaturation(1.6f);
            saturation.setContrast(0.1f);
            NamedFilter names = new NamedFilter();


            hor.connect(vert);
            vert.connect(blur);
            blur.connect(saturation);
            saturation.connect(names);

            // the node takes the filtered result as input 0 and the pass-through chain as input 1
            TextureNode node = new TextureNode();
            names.connect(node);
            chain.connect(node);
            node.connect(this);

            node.addFilter(names, 0);
            node.addFilter(chain, 1);

            addInitialFilter(hor);
            addInitialFilter(chain);
            addStage(blur);
            addStage(vert);
            addStage(saturation);
            addStage(names);

            setOutput(node);
        } else {

            ShaderFilter hor = new ShaderFilter(-2f, 1);
            ShaderFilter blur = new ShaderFilter(-3f, 1);
            saturation = new SaturationFilter();
            saturation.setStrength(1.5f);
            saturation.setSaturation(1.6f);
            saturation.setContrast(0.1f);
            NamedFilter names = new NamedFilter();

            blur.connect(vert);
            vert.connect(hor);
            hor.connect(saturation);
            saturation.connect(names);

            TextureNode node = new TextureNode();
            names.connect(node);
            chain.connect(node);
            node.connect(this);

            node.addFilter(names, 0);
            node.addFilter(chain, 1);

            addInitialFilter(blur);
            addInitialFilter(chain);
            addStage(hor);
            addStage(vert);
            addStage(saturation);
            addStage(names);

            setOutput(node);

        }

    }

}

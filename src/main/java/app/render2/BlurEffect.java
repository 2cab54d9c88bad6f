package app.render2;

import android.content.Context;
import app.gfx.util.RenderFlags;
import engine.gl.core.filter.AdEventCallback;
import engine.gl.core.filter.node.TextureNode;
import engine.gl.core.filter.sampler.Sampler;

public class BlurEffect extends AdEventCallback {

    public BlurStage blurStage;

    public BlurEffect(Context context, float colorSigma, float blurSigma) {

        if (RenderFlags.enabled) {

            // textures
            PassthroughPass textureOfExternalTexture = new PassthroughPass();
            SigmaUniformPass textureOfColors = new SigmaUniformPass(colorSigma);
            GaussianPass textureOfBlur = new GaussianPass();

            TextureNode multisampled = new TextureNode(-4.0f, 1);

            // stages
            blurStage = new BlurStage();
            blurStage.setSigma(blurSigma);

            // pipeline
            textureOfExternalTexture.connect(textureOfColors);
            textureOfColors.connect(textureOfBlur);
            multisampled.connect(blurStage);
            textureOfBlur.connect(blurStage);

            // stages inputs
            blurStage.addInput(multisampled, 0);
            blurStage.addInput(textureOfBlur, 1);

            // output
            blurStage.connect(this);

            // inputs
            addInput(textureOfExternalTexture);
            addInput(multisampled);

            // pipeline stages
            addStage(textureOfColors);
            addStage(textureOfBlur);

            // outputs
            addOutput(blurStage);

        } else {

            TextureNode textureOfExternalTexture = new TextureNode(-2.0f, 1);
            Sampler textureOfColors = new Sampler(
                    2, 1.0f
            );
            TextureNode offscreen = new TextureNode(-0.0f, 1);

            // pipeline
            textureOfExternalTexture.connect(textureOfColors);
            textureOfColors.connect(offscreen);
            offscreen.connect(this);

            // inputs
            addInput(textureOfExternalTexture);

            // pipeline stages
            addStage(textureOfColors);

            // outputs
            addOutput(offscreen);
        }
    }
}

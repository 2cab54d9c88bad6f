/*
 * Builds a filter graph whose shape depends on RenderFlags.enabled, registers its first, middle
 * and last filters with the FilterGroup base, and makes itself the final target. When the flag is
 * set, PassthroughPass, SigmaUniformPass (with colorSigma) and GaussianPass run in sequence while
 * a ToneFilter forms a second branch, and BlurStage combines both using blurSigma. Otherwise a
 * ToneFilter, a BlurFilter and another ToneFilter run in one straight chain.
 */
package app.render2;

import android.content.Context;
import app.gfx.util.RenderFlags;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.color.ToneFilter;
import imagefilter.gl.core.filter.blur.BlurFilter;

public class BlurEffect extends FilterGroup {

    public BlurStage blurStage;

    public BlurEffect(Context context, float colorSigma, float blurSigma) {

        if (RenderFlags.enabled) {

            // textures
            PassthroughPass textureOfExternalTexture = new PassthroughPass();
            SigmaUniformPass textureOfColors = new SigmaUniformPass(colorSigma);
            GaussianPass textureOfBlur = new GaussianPass();

            ToneFilter multisampled = new ToneFilter(-4.0f, 1);

            // stages
            blurStage = new BlurStage();
            blurStage.setSigma(blurSigma);

            // pipeline
            textureOfExternalTexture.addTarget(textureOfColors);
            textureOfColors.addTarget(textureOfBlur);
            multisampled.addTarget(blurStage);
            textureOfBlur.addTarget(blurStage);

            // stages inputs
            blurStage.setInputLocation(multisampled, 0);
            blurStage.setInputLocation(textureOfBlur, 1);

            // output
            blurStage.addTarget(this);

            // inputs
            registerInitialFilter(textureOfExternalTexture);
            registerInitialFilter(multisampled);

            // pipeline stages
            registerFilter(textureOfColors);
            registerFilter(textureOfBlur);

            // outputs
            registerTerminalFilter(blurStage);

        } else {

            // The fallback path is a single linear chain with no custom shaders, so neither sigma
            // argument has any effect here.
            ToneFilter textureOfExternalTexture = new ToneFilter(-2.0f, 1);
            BlurFilter textureOfColors = new BlurFilter(
                    2, 1.0f
            );
            ToneFilter offscreen = new ToneFilter(-0.0f, 1);

            // pipeline
            textureOfExternalTexture.addTarget(textureOfColors);
            textureOfColors.addTarget(offscreen);
            offscreen.addTarget(this);

            // inputs
            registerInitialFilter(textureOfExternalTexture);

            // pipeline stages
            registerFilter(textureOfColors);

            // outputs
            registerTerminalFilter(offscreen);
        }
    }
}

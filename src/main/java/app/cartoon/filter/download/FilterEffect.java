package app.cartoon.filter.download;

import android.content.Context;

import java.nio.FloatBuffer;

import app.ui.main.editor.common.filter.effect.BaseFilterEffect;

/**
 * The effect of a downloaded look-up-table filter (FilterCache.getFilterEffect), as the shot is drawn
 * through it: the filter's LutFilter, the camera preview's filter, does the drawing.
 */
public class FilterEffect extends BaseFilterEffect {
    public final LutFilter lut;

    public FilterEffect(Context context, FilterModel filter) {
        super(context, filter);
        lut = new LutFilter(context, filter);
    }

    @Override
    public void onInit() {
        lut.init();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        lut.onOutputSizeChanged(width, height);
    }

    @Override
    public void setPercent(float percent) {
        super.setPercent(percent);
        lut.setPercent(percent);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        lut.onDraw(textureId, vertexBuffer, textureBuffer);
    }

    @Override
    public void release() {
        lut.release();
    }
}

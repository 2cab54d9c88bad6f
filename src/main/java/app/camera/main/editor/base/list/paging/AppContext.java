package app.camera.main.editor.base.list.paging;

import java.util.ArrayList;
import java.util.List;

import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

/**
 * A chain of GL filters drawn as one (the camera renderer's filter step): each filter draws the
 * previous one's texture into its own framebuffer, and the last texture is the chain's output.
 */
public class AppContext extends BaseGlFilter {
    private final List<BaseGlFilter> cartoons = new ArrayList<>();

    public List<BaseGlFilter> getCartoons() {
        return cartoons;
    }

    public void attachCallback(BaseGlFilter filter) {
        cartoons.add(filter);
    }

    /** Builds the programs of the filters added since the last time (on the GL thread). */
    public void refresh() {
        for (BaseGlFilter filter : cartoons) {
            if (filter.program == null) {
                filter.init();
            }
        }
    }

    /** Hands the chain's sizes to its filters. */
    public void hideProgress() {
        for (BaseGlFilter filter : cartoons) {
            filter.setSize(displayWidth, displayHeight);
            filter.setInputSize(inputWidth, inputHeight);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        hideProgress();
    }

    @Override
    public void setInputSize(int width, int height) {
        super.setInputSize(width, height);
        hideProgress();
    }

    @Override
    public int getWidth(int textureId) {
        int texture = textureId;
        for (BaseGlFilter filter : cartoons) {
            texture = filter.getWidth(texture);
        }
        return texture;
    }

    @Override
    public void release() {
        for (BaseGlFilter filter : cartoons) {
            filter.release();
        }
        cartoons.clear();
    }
}

// Stand-in for the gl2 renderer's scene (BaseAdLoader's, in no file), a GPU part that is not rebuilt: it keeps the picture, the surface size and the adjustment filters it is handed, and draws nothing.
package app.gl2;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.filters.curve.TextureShaderFilter;
import app.gl.geometry.FitConfig;
import app.gl.geometry.Orientation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BaseListAdapter {
    public int width;
    public int height;
    public Bitmap bitmap;
    public final List<TextureShaderFilter> filters = new ArrayList<>();
    public Function1<Bitmap, Unit> listener;

    public BaseListAdapter(int width, int height) {
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void drawBitmap(Bitmap bitmap, Orientation orientation, FitConfig fitConfig) {
        this.bitmap = bitmap;
    }

    public void render() {
    }

    public List<TextureShaderFilter> getFilters() {
        return filters;
    }

    public void addFilter(TextureShaderFilter filter) {
        filters.add(filter);
    }

    public void setListener(Function1<Bitmap, Unit> listener) {
        this.listener = listener;
    }
}

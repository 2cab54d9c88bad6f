package app.photo.base.editor.camera;

import com.bramerel.edit.free.view.CameraXView;

import app.camera.control.anim.BottomBarHeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The height the preview may fill: the display less the bottom bar. */
public final class HeightOutFilterProvider extends Lambda<Integer> implements Function0<Integer> {
    public final CameraXView view;

    public HeightOutFilterProvider(CameraXView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Integer invoke() {
        return CameraXView.accessDisplaySize(view).getHeight() - BottomBarHeight.getHeight();
    }
}

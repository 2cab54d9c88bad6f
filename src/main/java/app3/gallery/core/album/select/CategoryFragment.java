package app3.gallery.core.album.select;

import android.content.Context;

import java.util.List;

import app.gallery.picker.MediaQueryUtils;
import app.gallery.ui.picker.select.Picture;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** The picker's portrait page: the photos the camera took. */
public final class CategoryFragment extends AlbumMediaFragment {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final CategoryFragment newInstance() {
            return new CategoryFragment();
        }
    }

    public final void attach(CameraListener callback) {
        setCallback(callback);
    }

    @Override
    public List<Picture> loadPictures(Context context) {
        return MediaQueryUtils.queryCameraPictures(context);
    }

    public final void onSelectionChanged(List<Long> ids) {
        refreshChecks();
    }
}

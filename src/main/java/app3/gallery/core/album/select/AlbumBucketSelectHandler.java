package app3.gallery.core.album.select;

import app.album.adapter.SelectedAlbumAdapter;
import app.gallery.ui.picker.select.Picture;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The delete mark on a photo of the picked strip: the photo leaves the selection. */
public final class AlbumBucketSelectHandler extends Lambda implements Function1 {
    public final SelectedAlbumAdapter adapter;
    public final MediaSelectFragment fragment;

    public AlbumBucketSelectHandler(SelectedAlbumAdapter adapter, MediaSelectFragment fragment) {
        super(1);
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object picture) {
        fragment.onPictureClick((Picture) picture);
        return Unit.INSTANCE;
    }
}

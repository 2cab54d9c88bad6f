/*
 * Presents the shared DataManager singleton through the AlbumView interface. The three getters
 * pass DataManager's lists through a Kotlin null check before returning them, and the three
 * mutators forward their arguments to DataManager unchanged, so this class keeps no state beyond
 * the singleton reference.
 */
package app.gallery.loader;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import editor.base.data.DataManager;
import editor.base.data.manager.model.AlbumItem;
import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.Picture;
import app.album.ui.picker.adapter.AlbumView;
import editor.base.data.manager.view.Builder;

public final class AdEventCallback implements AlbumView {

    /**
     * Resolved once when the object is built, so every call goes to the instance that existed at
     * construction time.
     */
    public final DataManager dataManager = DataManager.getInstance();

    @Override
    public List<Picture> getAlbumPictures() {
        List<Picture> albumPictureList = this.dataManager.getAlbumPictureList();
        // A null list from DataManager fails here with an exception naming the property, instead
        // of reaching the caller; the other two getters do the same.
        Intrinsics.checkNotNullExpressionValue(albumPictureList, "dataManager.albumPictureList");
        return albumPictureList;
    }

    @Override
    public List<AlbumItem> getPhotoPickAlbumItems() {
        List<AlbumItem> photoPickAlbumItemList = this.dataManager.getPhotoPickAlbumItemList();
        Intrinsics.checkNotNullExpressionValue(photoPickAlbumItemList, "dataManager.photoPickAlbumItemList");
        return photoPickAlbumItemList;
    }

    @Override
    public List<Picture> getNewPhotos() {
        List<Picture> newPhotosList = this.dataManager.getNewPhotosList();
        Intrinsics.checkNotNullExpressionValue(newPhotosList, "dataManager.newPhotosList");
        return newPhotosList;
    }

    @Override
    public void removeAlbum(String str) {
        this.dataManager.removeAlbum(str);
    }

    @Override
    public void updateAlbum(String str, Builder builder) {
        this.dataManager.updateAlbum(str, builder);
    }

    @Override
    public void updateItemTime(MediaItem2 mediaItem2, long j) {
        this.dataManager.updateItemTime(mediaItem2, j);
    }
}

package app.album.ui.picker.adapter;

public interface AlbumController {

    MediaType getMediaType();

    void onBackPressed();

    int getSelectCount();

    void initData();

    AlbumView getAlbumView();

    AlbumView createAlbumView();

    void close();

    AlbumListener getAlbumListener();
}

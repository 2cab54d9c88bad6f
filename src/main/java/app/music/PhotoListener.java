/*
 * Declares the callbacks a screen receives as template records are listed, downloaded, unpacked
 * and read, in addition to what AppConfig declares.
 */
package app.music;

import java.util.List;

import app.link.route.base.ui.AppConfig;

/** The music album editor screen as its presenter (MusicPhotoEditPresenter) drives it. */
public interface PhotoListener extends AppConfig {
    /**
     * Receives the whole list to show. The wildcard element type also accepts lists of any
     * MusicRecord subtype.
     */
    void onListLoaded(List<? extends MusicRecord> records);

    /** A template's download or unpacking progress, 0..99. */
    void onProgress(MusicRecord record, int progress);

    /** The template picked is unpacked and its config read: it can be previewed. */
    void onConfigLoaded(MusicRecord record);

    /** A template finished unpacking while another one may be picked. */
    void onConfigSaved(MusicRecord record);

    void onConfigFailed(MusicRecord record);

    /** The template holds no photo slot this version can fill. */
    void onNoData();

    void onLoadError();

    void stopLoading();

    /** The music player's callbacks of another version of this screen; nothing implements them here. */
    interface Player {
    void onStart();
    void onStop();
    void onError(String msg);
    void onPlay(MusicRecord record);
    void onPause(MusicRecord record);
    void onItemClick(MusicRecord record, int position);
    void onSelected(MusicRecord record);
    }
}

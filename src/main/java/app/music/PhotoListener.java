package app.music;

import java.util.List;

import app.link.route.base.ui.AppConfig;

public interface PhotoListener extends AppConfig {
    void onStart();
    void onStop();
    void onError(String msg);
    void onPlay(MusicRecord record);
    void onPause(MusicRecord record);
    void onItemClick(MusicRecord record, int position);
    void onListLoaded(List<? extends MusicRecord> records);
    void onSelected(MusicRecord record);
}

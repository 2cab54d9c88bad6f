package app.album.core.gallery.view;

/** The portrait album page's presenter as the page calls it. */
public interface AppContext extends app.common.base.ui.host.AppContext {
    void loadDataList();

    void onPauseFragment();

    void onResumeFragment();

    boolean isEmpty();

    void onDestroy();

    void onPreview(int position);
}

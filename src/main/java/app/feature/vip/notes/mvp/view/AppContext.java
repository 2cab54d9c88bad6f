/*
 * Refresh and load-more entry points, implemented by VipNotesPresenter.
 */
package app.feature.vip.notes.mvp.view;

public interface AppContext {
    void refresh();

    void loadMore();
}

package app.template.feed.presenter;

/** The template list page's presenter (TemplateListPresenter): the first page, a refresh, the next page. */
public interface ITemplateListPresenter {
    void loadData();

    void refresh();

    void loadMore();
}

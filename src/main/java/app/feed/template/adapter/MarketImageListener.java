/*
 * Declares the callbacks a host implements to receive actions on image paths, plus retry, add,
 * selection, text and page events.
 */
package app.feed.template.adapter;

// 交互回调接口
public interface MarketImageListener {
    void onDelete(String path);

    void onSave(String path);

    void onShare(String path);

    void onSelect(int type);

    void onOpen(String path);

    void onRetry();

    void onAdd();

    void onTextChanged(String text);

    void onEdit(String path);

    void onPageChange(int page);
}

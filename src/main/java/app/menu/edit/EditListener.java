package app.menu.edit;

/** What an editor screen hears from its page: the page was left, or its picture was saved (with and without the watermark). */
public interface EditListener {
    void onCancel();

    void onSave(String img, String imgWithoutLogo);
}

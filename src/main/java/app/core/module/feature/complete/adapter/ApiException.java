package app.core.module.feature.complete.adapter;

/** What the saved page's list hands back to its page: its entries, buttons and templates. */
public interface ApiException {
    void onTemplateClick(String id);

    void onFunctionSelected(String functionType);

    void onAgainClick();

    void onTakePhotoClick();

    void onSelectPhoto();

    void onCollageClick();

    void onMakeHeader(boolean includeFrame);

    void onPageSelected(int page);

    void onDelete(String path);

    void onShareImage(String path);

    void onShareTarget(String path);

    void onHomeClick();
}

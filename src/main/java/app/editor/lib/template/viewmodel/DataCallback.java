package app.editor.lib.template.viewmodel;

import java.util.List;

import app.editor.lib.net.error.ApiError;

/** The answer of a list load: the items, a failure, or nothing to show. */
public interface DataCallback<T> {
    void onSuccess(List<T> data);

    void onError(ApiError error);

    void onEmpty();
}

package app.cutout.edit.material.store.data.api;

import app.api.code.ResultCode;

/** A material list request's answer. */
public final class MaterialRequest {
    private MaterialRequest() {
    }

    public interface Callback<T> {
        void onSuccess(T data, boolean hasNextPage);

        void onError(ResultCode code);
    }
}

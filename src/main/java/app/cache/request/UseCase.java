/*
 * Defines the abstract base for a unit of work that an executor fills with input, a result
 * callback and an error code before calling run. run hands the stored input to the subclass's
 * executeUseCase, and the subclass reports its outcome through getCallback with onSuccess, onError
 * or onFailure.
 */
package app.cache.request;

import kotlin.jvm.internal.Intrinsics;
import app.api.code.ResultCode;

/**
 * Base class of a use case.
 * RequestValues is the use case input,
 * ResponseValues is the use case output.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> {

    public Q requestValues;

    public AppConfig<P> callback;

    /**
     * Stored by the executor alongside the input; within this class it is only read back through
     * getErrorCode.
     */
    public ResultCode errorCode;

    public final ResultCode getErrorCode() {
        return errorCode;
    }

    public final void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public final AppConfig<P> getCallback() {
        AppConfig<P> callback = this.callback;
        // Throws if setCallback was never called, so the callback must be set before
        // executeUseCase reports any result.
        Intrinsics.checkNotNull(callback);
        return callback;
    }

    public final void setErrorCode(ResultCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Runs the use case with the current request values.
     */
    public final void run() {
        // Passes requestValues exactly as stored, so a subclass receives null if setRequestValues
        // was never called.
        executeUseCase(requestValues);
    }

    public final void setCallback(AppConfig<P> caseCallback) {
        Intrinsics.checkNotNullParameter(caseCallback, "caseCallback");
        callback = caseCallback;
    }

    public abstract void executeUseCase(Q requestValues);

    public interface RequestValues {

    }

    public interface ResponseValues {

    }


    public interface AppConfig<R> {

        /**
         * Called with the code of a failed use case.
         */
        void onFailure(ResultCode errorCode);

        /**
         * Called with the response of a use case that reported an error.
         */
        void onError(R response);

        /**
         * Called with the response of a successful use case.
         */
        void onSuccess(R response);
    }


}

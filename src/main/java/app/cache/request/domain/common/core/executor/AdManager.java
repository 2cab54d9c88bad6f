/*
 * Runs use cases off the calling thread and hands their results back through an Android Handler.
 * execute stores the input, error code and a Holder-wrapped callback on the use case, then submits
 * runUseCase to a cached thread pool. When the use case reports through the Holder, the Holder
 * forwards to postSuccess, postError or postFailure. Those methods post the matching dispatch
 * method to the handler, so the caller's callback runs on the handler's thread. A single shared
 * instance is created lazily by Builder.get.
 */
package app.cache.request.domain.common.core.executor;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.cache.request.UseCase;
import app.api.code.ResultCode;

/**
 * Runs use cases on a thread pool and posts their results to the handler.
 */
public final class AdManager {

    public static AdManager instance;

    /**
     * Entry point for obtaining the shared instance; callers use companion.get() rather than the
     * constructor.
     */
    public static final Builder companion = new Builder();

    public Handler handler;


    public ThreadPoolExecutor threadPool;

    public AdManager() {
        // The no-argument Handler binds to the Looper of the constructing thread, so whichever
        // thread first calls get decides where every callback runs; that thread needs a Looper.
        handler = new Handler();
        // A cached pool starts a new thread when none is idle, so concurrent use cases do not wait
        // behind each other.
        threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    public static final AdManager getInstance() {
        return instance;
    }

    public static final class Builder {
        public final AdManager get() {
            if (getInstance() == null) {
                synchronized (AdManager .class) {
                    // Second check under the lock keeps two threads that both passed the outer
                    // check from each creating an instance.
                    if (getInstance() == null) {
                        instance = new AdManager();
                        return instance;
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            AdManager adManager = getInstance();
            Intrinsics.checkNotNull(adManager);
            return adManager;
        }

        public Builder() {
        }
    }

    /**
     * Sets up the UseCase and runs it on the thread pool
     *
     * @param useCase :UseCase
     * @param value   :Q
     */
    public final <Q extends UseCase.RequestValues, P extends
            UseCase.ResponseValues> void execute(UseCase<Q, P> useCase, Q value, ResultCode errorCode, UseCase.AppConfig<P> caseCallback) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(caseCallback, "caseCallback");
        // A null useCase skips all setup here but is still submitted below, where runUseCase
        // ignores it.
        if (useCase != null) {
            useCase.setRequestValues(value);
        }
        if (useCase != null) {
            // The use case gets a Holder instead of the caller's callback, so results reach the
            // caller through the handler rather than on the pool thread.
            useCase.setCallback(new Holder<>(this, caseCallback));
        }
        if (useCase != null) {
            useCase.setErrorCode(errorCode);
        }
        if (threadPool != null) {
            // execute returns at once; the use case runs later on a pool thread.
            threadPool.execute(() -> runUseCase(useCase));
        }
    }

    /**
     * Posts the failure to the handler's thread
     *
     * @param errorCode :failure code
     */
    public final <P extends UseCase.ResponseValues> void postFailure(ResultCode errorCode, UseCase.AppConfig<P> callback) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        // The callback and code are captured now and delivered when the handler's thread processes
        // the message.
        handler.post(() -> dispatchFailure(callback, errorCode));
    }

    /**
     * Posts the error response to the handler's thread
     *
     * @param response :UseCase.ResponseValues
     */
    public final <P extends UseCase.ResponseValues> void postError(P response, UseCase.AppConfig<P> callback) {
        Intrinsics.checkNotNullParameter(response, "response");
        handler.post(() -> dispatchError(callback, response));
    }

    /**
     * Posts the successful response to the handler's thread
     *
     * @param response :UseCase.ResponseValues
     */
    public final <P extends UseCase.ResponseValues> void postSuccess(P response, UseCase.AppConfig<P> callback) {
        Intrinsics.checkNotNullParameter(response, "response");
        handler.post(() -> dispatchSuccess(callback, response));
    }

    /**
     * runUseCase
     *
     * @param useCase :use case to run
     */
    public static final void runUseCase(UseCase useCase) {
        // Guards against the null use case that execute may submit.
        if (useCase != null) {
            useCase.run();
        }
    }

    /**
     * dispatchSuccess
     *
     * @param response :P
     */
    public static final <P extends UseCase.ResponseValues> void dispatchSuccess(UseCase.AppConfig<P> callback, P response) {
        // A null response throws here, while a null callback just drops the result; the same holds
        // for the error and failure dispatchers.
        Intrinsics.checkNotNullParameter(response, "$response");
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    /**
     * dispatchError
     *
     * @param response :P
     */
    public static final <P extends UseCase.ResponseValues> void dispatchError(UseCase.AppConfig<P> callback, P response) {
        Intrinsics.checkNotNullParameter(response, "$response");
        if (callback != null) {
            callback.onError(response);
        }
    }

    /**
     * dispatchFailure
     *
     * @param errorCode :ResultCode
     */
    public static final <P extends UseCase.ResponseValues> void dispatchFailure(UseCase.AppConfig<P> callback, ResultCode errorCode) {
        Intrinsics.checkNotNullParameter(errorCode, "$errorCode");
        if (callback != null) {
            callback.onFailure(errorCode);
        }
    }

    /**
     * Forwards the use case results to the AdManager, which posts them to the callback.
     */
    public static final class Holder<P extends UseCase.ResponseValues> implements UseCase.AppConfig<P> {

        /**
         * Manager whose post methods move each result onto its handler's thread.
         */
        public AdManager adManager;

        /**
         * The caller's callback; it may be null, in which case the dispatch methods discard the
         * result.
         */
        public UseCase.AppConfig<P> callback;

        @Override
        public void onError(P response) {
            // A null response fails here, on the use case's thread, before anything is posted.
            Intrinsics.checkNotNullParameter(response, "response");
            if (adManager != null) {
                adManager.postError(response, callback);
            }
        }


        @Override
        public void onSuccess(P response) {
            Intrinsics.checkNotNullParameter(response, "response");
            if (adManager != null) {
                adManager.postSuccess(response, callback);
            }
        }

        @Override
        public void onFailure(ResultCode errorCode) {
            Intrinsics.checkNotNullParameter(errorCode, "errorCode");
            if (adManager != null) {
                adManager.postFailure(errorCode, callback);
            }
        }

        public Holder(AdManager caseHandler, UseCase.AppConfig<P> callback) {
            // Only the manager is required; the wrapped callback is stored as given, even if null.
            Intrinsics.checkNotNullParameter(caseHandler, "caseHandler");
            adManager = caseHandler;
            this.callback = callback;
        }
    }

}

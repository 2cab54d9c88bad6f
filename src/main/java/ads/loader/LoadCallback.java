package ads.loader;

/** Hears how a load of the GroMore-direct loaders ends: the loaded ad wrapper, or a failure. */
public interface LoadCallback<T> {
    void onSuccess(T ad);

    void onFailure();
}

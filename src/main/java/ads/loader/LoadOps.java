package ads.loader;

/** Loads an ad wrapper of type T for a request of type C. */
public interface LoadOps<C extends AdInfo, T extends AdWrapper<?, C>> {
    void load(C config, LoadCallback<T> callback);
}

package app.common.base.ui.host;

/** A presenter owned by a BaseCallback host: attached when registered, detached and released with its host. */
public interface AppContext {
    void attach(BaseCallback host);

    void detach(BaseCallback host);

    void release();
}

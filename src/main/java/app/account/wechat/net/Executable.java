package app.account.wechat.net;

/** An account request: its builder sets it up, then execute() sends it. */
public interface Executable<T> {
    RequestBuilder2<T> createBuilder();

    void execute();
}

package app.web.WebAppContext;

/** The page side of a bridge call: it takes the answer of the call it made. */
public interface JsBridgeWebView {
    void respond(Request2 result);
}

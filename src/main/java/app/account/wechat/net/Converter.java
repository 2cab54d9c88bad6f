package app.account.wechat.net;

/** Looks at or replaces a request before it is sent and its response when it comes back. */
public interface Converter<Q, S> {
    /** The request to send instead, or null to keep it. */
    default Q convertRequest(Q request) throws Exception {
        return null;
    }

    /** Called with the response, or with null when no request could be sent. */
    default S convertResponse(S response) throws Exception {
        return convert(response);
    }

    S convert(S response) throws Exception;
}

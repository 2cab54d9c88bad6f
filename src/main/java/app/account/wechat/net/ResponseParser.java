package app.account.wechat.net;

import app.account.core.wechat.ApiException;

/** Turns a response body into the request's result, or throws the server's error. */
public interface ResponseParser<T> {
    T parse(boolean noCache, String body) throws ApiException;
}

/*
 * Holds the mutable request state (URL, method code, body, result callback, parser and converters)
 * that OkHttpRequest's nested builder fills in and that its execute step, interceptor and response
 * callbacks later read.
 */
package app.account.core.wechat;

import java.util.List;

import app.account.wechat.net.Converter;
import app.account.wechat.net.Executable;
import app.account.wechat.net.RequestBuilder2;
import app.account.wechat.net.ResponseParser;
import app.account.wechat.net.ResultCallback;

public abstract class Builder<T> implements RequestBuilder2<T> {
    public Executable executable;
    public String url;
    public int method;
    public T body;
    public ResultCallback callback;
    public ResponseParser parser;
    public List<Converter> converters;

    public Builder(Executable executable) {
        this.executable = executable;
    }
}

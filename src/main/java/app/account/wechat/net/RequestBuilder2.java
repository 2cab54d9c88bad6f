package app.account.wechat.net;

/** Sets up an {@link Executable} request: address, method (34 GET, 17 POST), body, parser, callback, converters. */
public interface RequestBuilder2<T> {
    RequestBuilder2<T> url(String url);

    RequestBuilder2<T> method(int method);

    RequestBuilder2<T> parser(ResponseParser parser);

    RequestBuilder2<T> body(Object body);

    RequestBuilder2<T> callback(ResultCallback callback);

    RequestBuilder2<T> addConverter(Converter converter);

    Executable build();
}

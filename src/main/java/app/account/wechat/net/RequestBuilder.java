package app.account.wechat.net;

/**
 * Sets up an account request in the setter style the sign-in helpers use, handing each setting to
 * the request's own {@link RequestBuilder2}: type 34 is GET, 17 POST; interceptors are its converters.
 */
public class RequestBuilder {
    private final RequestBuilder2 builder;

    public RequestBuilder(RequestBuilder2 builder) {
        this.builder = builder;
    }

    public RequestBuilder setUrl(String url) {
        builder.url(url);
        return this;
    }

    public RequestBuilder setType(int type) {
        builder.method(type);
        return this;
    }

    public RequestBuilder setBody(Object body) {
        builder.body(body);
        return this;
    }

    public RequestBuilder setCallback(ResultCallback callback) {
        builder.callback(callback);
        return this;
    }

    public RequestBuilder setParser(ResponseParser parser) {
        builder.parser(parser);
        return this;
    }

    public RequestBuilder addInterceptor(Converter interceptor) {
        builder.addConverter(interceptor);
        return this;
    }

    public Executable build() {
        return builder.build();
    }
}

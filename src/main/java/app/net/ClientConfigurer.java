package app.net;

import okhttp3.OkHttpClient;

/** Lets a caller of HttpRequest change the OkHttp client built for its request. */
public interface ClientConfigurer {
    void configure(OkHttpClient.Builder builder);
}

package app.cloud.config;

/** A setting of a cloud config file: the file (namespace) and the key in it. */
public class ApiException {

    public final String namespace;
    public final String key;

    public ApiException(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }
}

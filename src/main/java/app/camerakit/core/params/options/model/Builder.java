package app.camerakit.core.params.options.model;

import java.util.HashMap;
import java.util.Map;

/** Options of an edit layer (name to value); build() gives an independent copy. */
public class Builder {
    public final Map<String, String> options = new HashMap<>();

    public Builder build() {
        Builder copied = new Builder();
        copied.options.putAll(options);
        return copied;
    }
}

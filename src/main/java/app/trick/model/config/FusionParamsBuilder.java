package app.trick.model.config;

import app.magic.fusion.AppContext;
import app.magic.fusion.FusionLoader;

/** Reads the fusion templates' config (magic_fusion.json) and makes the page that covers all of them; none without a config. */
public final class FusionParamsBuilder {
    private final FusionLoader loader = new FusionLoader();

    public final void prepare() {
        loader.load();
    }

    public final FusionParams build() {
        AppContext config = loader.getConfig();
        if (config == null || config.getData().isEmpty()) {
            return null;
        }
        return new FusionParams(0, config.getData().size());
    }
}

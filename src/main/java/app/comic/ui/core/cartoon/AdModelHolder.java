package app.comic.ui.core.cartoon;

import java.util.ArrayList;
import java.util.List;

import app.ads.loader.FortuneShare;
import app.magic.fusion.AppContext;
import app.magic.fusion.FusionLoader;
import app.trick.model.TrickItem;

/** The model the AI pages take their templates from: by default the fusion templates of the app's config (magic_fusion.json). */
public final class AdModelHolder {
    public static final AdModelHolder INSTANCE = new AdModelHolder();
    public static final AdModelHolder instance = INSTANCE;

    private FortuneShare share = key -> (modelKey, index, size) -> {
        FusionLoader loader = new FusionLoader();
        loader.load();
        AppContext config = loader.getConfig();
        List<TrickItem> items = new ArrayList<>();
        if (config != null) {
            List<TrickItem> data = config.getData();
            for (int i = Math.max(index, 0); i < data.size() && i < index + size; i++) {
                items.add(data.get(i));
            }
        }
        return items;
    };

    public final FortuneShare get() {
        return share;
    }

    public final void set(FortuneShare share) {
        this.share = share;
    }
}

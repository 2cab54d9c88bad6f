/*
 * Supplies the fusion effect's selectable items for a two-column picker, with its title and tips
 * decoded from string resources. loadItems fills the inherited item list only while it is empty.
 * It builds paging parameters, looks up the model registered under this effect's key in the shared
 * holder, and appends whatever that model loads. Later calls return the cached list.
 * getDefaultItem then picks the loaded item whose id equals the query, falling back to the first
 * item.
 */
package app.magic.effects;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.comic.ui.core.cartoon.AdModelHolder;
import app.ads.loader.FortuneShare;
import app.ads.loader.FusionModel;
import app.media.util.StringDecoder;
import app.trick.Trick;
import app.trick.model.TrickItem;
import app.trick.model.config.FusionParams;
import app.trick.model.config.FusionParamsBuilder;
import cn.selvorix.R;

public final class AdManager extends Trick {
    @Override // app.magic.effects.Builder
    public int getColumnCount() {
        return 2;
    }

    @Override // app.magic.effects.Builder
    public String getTitle() {
        String decode = StringDecoder.decode(R.string.preview_select_fusion_title);
        // A null decode becomes an empty string, so callers never receive null.
        return decode == null ? "" : decode;
    }

    @Override // app.magic.effects.Builder
    public String getTips() {
        String decode = StringDecoder.decode(R.string.preview_select_fusion_tips);
        return decode == null ? "" : decode;
    }

    @Override // app.magic.effects.Builder
    public Object loadItems(Continuation<? super List<TrickItem>> continuation) {
        // A non-empty list is returned as is, so once items exist they are never reloaded.
        if (!getItems().isEmpty()) {
            return getItems();
        }
        try {
            FusionParamsBuilder paramsBuilder = new FusionParamsBuilder();
            paramsBuilder.prepare();
            FusionParams build = paramsBuilder.build();
            // Returning here adds nothing, which leaves the cached list empty so the next call
            // tries the whole load again.
            if (build == null) {
                return CollectionsKt.emptyList();
            }
            ArrayList items = getItems();
            FortuneShare fortuneShare = AdModelHolder.instance.get();
            List list = null;
            if (fortuneShare != null) {
                FusionModel find = fortuneShare.find(getModelKey());
                if (find != null) {
                    // The parameters' index and size choose which slice the model returns for this
                    // key.
                    list = find.load(getModelKey(), build.getIndex(), build.getSize());
                }
            }
            // A missing holder, a missing model or a null load result all end here as an empty
            // list, so nothing is appended.
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            items.addAll(list);
            return getItems();
        } catch (Exception unused) {
            return CollectionsKt.emptyList();
        }
    }

    @Override // app.magic.effects.Builder
    public Object getDefaultItem(Continuation<? super TrickItem> continuation) {
        // With an empty query the first item is chosen, or null when nothing has been loaded.
        if (getQuery().length() == 0) {
            return CollectionsKt.getOrNull(getItems(), 0);
        }
        for (TrickItem item : getItems()) {
            if (Intrinsics.areEqual(item.getId(), getQuery())) {
                return item;
            }
        }
        return CollectionsKt.getOrNull(getItems(), 0);
    }
}

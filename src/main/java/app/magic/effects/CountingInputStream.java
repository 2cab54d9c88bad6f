/*
 * Supplies the gender-swap effect for a three-column picker. It offers two fixed items:
 * female-to-male with id "6" and male-to-female with id "-6". loadItems adds them once to the
 * inherited list, and later calls return the cached list. getDefaultItem chooses between the two
 * by the current type.
 */
package app.magic.effects;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.media.util.StringDecoder;
import app.ads.loader.WatermarkHelper;
import app.trick.Trick;
import app.trick.model.TrickItem;
import cn.selvorix.R;

public final class CountingInputStream extends Trick {
    @Override // app.magic.effects.Builder
    public int getColumnCount() {
        return 3;
    }

    @Override // app.magic.effects.Builder
    public String getTitle() {
        String decode = StringDecoder.decode(R.string.preview_select_gender_title);
        return decode == null ? "" : decode;
    }

    @Override // app.magic.effects.Builder
    public String getTips() {
        String decode = StringDecoder.decode(R.string.preview_select_gender_tips);
        return decode == null ? "" : decode;
    }

    @Override // app.magic.effects.Builder
    public Object loadItems(Continuation<? super List<TrickItem>> continuation) {
        // A filled list is returned unchanged, which keeps repeated calls from adding duplicate
        // items.
        if (!getItems().isEmpty()) {
            return getItems();
        }
        // Index 0 is female-to-male and index 1 is male-to-female. getDefaultItem relies on this
        // order.
        getItems().add(new TrickItem("6", StringDecoder.decode(R.string.preview_select_female_to_male), WatermarkHelper.labels.label("female_to_male"), "female_to_male", null, null, null, WatermarkHelper.labels.label("original_female_to_male"), 112, null));
        getItems().add(new TrickItem("-6", StringDecoder.decode(R.string.preview_select_male_to_female), WatermarkHelper.labels.label("male_to_female"), "male_to_female", null, null, null, WatermarkHelper.labels.label("original_male_to_female"), 112, null));
        return getItems();
    }

    @Override // app.magic.effects.Builder
    public Object getDefaultItem(Continuation<? super TrickItem> continuation) {
        // Only the exact type "male_to_female" selects the second item. Any other type, including
        // an empty one, selects the first. Both return null before loadItems has filled the list.
        return Intrinsics.areEqual(getType(), "male_to_female") ? CollectionsKt.getOrNull(getItems(), 1) : CollectionsKt.getOrNull(getItems(), 0);
    }
}

/*
 * Writes the paging fields of a feed page request into the JSON body handed to invoke, using the
 * page and type captured at construction and the batchId left by the last Builder.parseData.
 */
package app.core.main.feed.page.category;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.core.main.feed.category.config.AppContext;

/**
 * Fills the request body for the feed page request.
 */
public final class PrivacyCheckTask extends Lambda implements Function1 {

    public final long page;

    public final String type;

    public final void applyParams(JSONObject $this$applyParams) {
        try {
            Intrinsics.checkNotNullParameter($this$applyParams, "it");
            // Page 0 is a fresh load and sends downOrUp 1 with batchId 0; page 2, for example,
            // sends downOrUp 0 and the stored batchId.
            $this$applyParams.put("downOrUp", page == 0 ? 1 : 0);
            $this$applyParams.put("currentPage", page);
            $this$applyParams.put("pageSize", AppContext.getPageSize());
            $this$applyParams.put("batchId", page == 0 ? 0 : Builder.getBatchId());
            // type must be JSON array text; null defaults to [1], and bad text makes JSONArray
            // throw, which is rethrown unchecked.
            String realType = type == null ? "[1]" : type;
            $this$applyParams.put("dataType", new JSONArray(realType));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object invoke(Object p1) {
        applyParams((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public PrivacyCheckTask(long page, String type) {
        super(1);
        this.page = page;
        this.type = type;
    }

    // Rethrows checked JSON exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

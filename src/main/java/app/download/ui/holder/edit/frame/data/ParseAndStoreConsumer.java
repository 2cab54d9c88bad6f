/*
 * Consumer handed to HttpApi.get by ActivityOwner.loadFrames; it passes the received object to
 * parseFrameData, which rebuilds the frame map and refreshes the disk cache when given a
 * JSONObject.
 */
package app.download.ui.holder.edit.frame.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseAndStoreConsumer extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final ParseAndStoreConsumer INSTANCE = new ParseAndStoreConsumer();

    public ParseAndStoreConsumer() {
        super(1);
    }

    @Override
    public Unit invoke(Object obj) {
        handle(obj);
        return Unit.INSTANCE;
    }

    public final void handle(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        ActivityOwner.INSTANCE.parseFrameData(obj);
    }
}

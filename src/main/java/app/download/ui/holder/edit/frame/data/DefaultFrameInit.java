package app.download.ui.holder.edit.frame.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFrameInit extends Lambda<FrameItem> implements Function0<FrameItem> {
    public static final DefaultFrameInit INSTANCE = new DefaultFrameInit();

    public DefaultFrameInit() {
        super(0);
    }

    @Override
    public final FrameItem invoke() {
        return new FrameItem(1500000, "Original", 1500000, "Original");
    }
}

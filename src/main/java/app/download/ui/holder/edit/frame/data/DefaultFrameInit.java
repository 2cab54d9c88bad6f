/*
 * Builds the placeholder frame named "Original", which ActivityOwner creates lazily once and
 * places first in every parsed frame map.
 */
package app.download.ui.holder.edit.frame.data;

import app.download.ui.holder.PhotoFrame;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFrameInit extends Lambda<PhotoFrame> implements Function0<PhotoFrame> {
    public static final DefaultFrameInit INSTANCE = new DefaultFrameInit();

    public DefaultFrameInit() {
        super(0);
    }

    @Override
    public final PhotoFrame invoke() {
        return new PhotoFrame(1500000, "Original", 1500000, "Original");
    }
}

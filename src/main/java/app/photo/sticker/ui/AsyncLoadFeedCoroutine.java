/*
 * Supplies the initializer for the fragment's lazily created sticker view list: each invoke
 * returns a new, empty, mutable ArrayList, and the shared INSTANCE takes no arguments.
 */
package app.photo.sticker.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.photo.sticker.view.StickerView;

public final class AsyncLoadFeedCoroutine extends Lambda<List<StickerView>> implements Function0<List<StickerView>> {
    public static final AsyncLoadFeedCoroutine INSTANCE = new AsyncLoadFeedCoroutine();

    public AsyncLoadFeedCoroutine() {
        super(0);
    }

    @Override
    public final List<StickerView> invoke() {
        return new ArrayList<>();
    }
}

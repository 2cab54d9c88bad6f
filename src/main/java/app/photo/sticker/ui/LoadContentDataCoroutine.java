/*
 * Handles a tap on one sticker thumbnail. It adds that sticker to the fragment's image, then moves
 * the single checked mark in the shared item list to the tapped position and asks the adapter to
 * redraw both affected rows. Each instance captures its fragment, sticker, list, adapter and
 * position when the row is bound.
 */
package app.photo.sticker.ui;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.photo.sticker.Sticker;

public final class LoadContentDataCoroutine extends Lambda implements Function0 {
    public final StickerEditFragment fragment;
    public final Sticker sticker;
    public final List<StickerEditFragment.CheckedSticker> items;
    public final ThumbnailAdapter adapter;
    public final int position;

    @Override
    public Object invoke() {
        this.selectSticker();

        return Unit.INSTANCE;
    }

    public final void selectSticker() {
        StickerEditFragment.attachSticker(this.fragment, this.sticker);
        int currentIndex = 0;
        Iterator<StickerEditFragment.CheckedSticker> iterator = this.items.iterator();

        int index;
        // Linear search for the first checked item, which is the only one because at most one
        // entry is checked. Example: with 2 checked, a tap on 5 unchecks 2 and checks 5; tapping 5
        // again unchecks and rechecks 5, notifying that row twice.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }

            StickerEditFragment.CheckedSticker it = iterator.next();
            if (it.isChecked()) {
                index = currentIndex;
                break;
            }

            ++currentIndex;
        }

        if (index != -1) {
            ((StickerEditFragment.CheckedSticker)this.items.get(index)).setChecked(false);
            this.adapter.notifyItemChanged(index);
        }

        ((StickerEditFragment.CheckedSticker)this.items.get(this.position)).setChecked(true);
        this.adapter.notifyItemChanged(this.position);
    }

    public LoadContentDataCoroutine(StickerEditFragment fragment, Sticker sticker, List<StickerEditFragment.CheckedSticker> items, ThumbnailAdapter adapter, int position) {
        super(0);
        this.fragment = fragment;
        this.sticker = sticker;
        this.items = items;
        this.adapter = adapter;
        this.position = position;
    }
}

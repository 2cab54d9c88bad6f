/*
 * Hosts the sticker editor. It shows the photo passed in its arguments, lists every catalog
 * sticker in a horizontal row of thumbnails, and lays sticker views over the photo. A tapped
 * thumbnail comes back through attachSticker to addSticker, which decodes the sticker image,
 * registers the view in the lazily created stickers list and adds it to the image layout. Sticker
 * views report events through handleStickerEvent, which switches edit mode or removes them, and
 * captureBitmap merges the photo with the overlaid views into one bitmap.
 */
package app.photo.sticker.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import sugar.ImageCanvasLayout;

import app.photo.Capturable;
import app.media.model.Photo;
import app.base.BaseBindingFragment;
import app.camerax.binding.StickerFragmentBinding;
import app.camerax.binding.StickerItemBinding;
import app.photo.sticker.Sticker;
import app.photo.sticker.StickerCatalog;
import app.photo.sticker.view.StickerView;

public final class StickerEditFragment extends BaseBindingFragment<StickerFragmentBinding> implements Capturable {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Last id given to a sticker view. It only grows, so ids start at 1 and are not reused after a
     * sticker is deleted.
     */
    public int stickerCounter;
    /**
     * Empty list created on the first getStickers call. It holds every sticker view currently in
     * the image layout and is shared by addSticker, clearEditModes and handleStickerEvent.
     */
    public final Lazy stickers$delegate = LazyKt.lazy(AsyncLoadFeedCoroutine.INSTANCE);

    @Override
    public StickerFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        StickerFragmentBinding binding = StickerFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    public void onBindingCreated(StickerFragmentBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Reads the photo that Companion.newInstance stored under the same key. If it is missing,
        // the getClass call below throws a NullPointerException before any view is set up.
        Photo photo = (Photo)this.requireArguments().getParcelable("Photo");
        photo.getClass();
        binding.image.setImage(photo.getUri());
        RecyclerView recycler = binding.recycler;
        Iterable<Sticker> stickers = StickerCatalog.loadStickers(
                this.requireContext()
        );
        // Wraps every catalog sticker as unchecked, so no thumbnail starts highlighted. The
        // capacity is the collection size, or 10 when the catalog is not a Collection.
        Collection<CheckedSticker> checkedStickers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stickers, 10));
        for (Sticker sticker : stickers) {
            CheckedSticker checkedSticker = new CheckedSticker(false, sticker);
            checkedStickers.add(checkedSticker);
        }

        List<CheckedSticker> items = (List<CheckedSticker>)checkedStickers;
        recycler.setLayoutManager(new LinearLayoutManager(
                        this.requireContext(), LinearLayoutManager.HORIZONTAL, false
        ));
        // The adapter and its click handlers share this exact list, so a checked flag changed on a
        // tap is what the next bind reads.
        recycler.setAdapter(new ThumbnailAdapter(recycler, items, this));
    }

    /**
     * A null bitmap, as from a failed decode, leaves the view without an image, a listener or edit
     * mode, though addSticker still adds it. Existing stickers leave edit mode before this view
     * enters it, so only this view ends up in edit mode.
     */
    public final void applyBitmap(Bitmap bitmap, StickerView view) {
        if (bitmap != null) {
            view.setOverlayBitmap(bitmap);
            this.setStickerListener(view);
            this.clearEditModes();
            view.setStickEditMode(true);
        }

    }

    public final void addSticker(Sticker sticker) {
        int previousCount = this.stickerCounter;
        this.stickerCounter = previousCount + 1;
        StickerView stickerView = new StickerView(this.getActivity(), this.stickerCounter);
        this.applyBitmap(
                BitmapFactory.decodeResource(
                        this.getResources(), sticker.getResId()
                ), stickerView
        );
        this.getStickers().add(stickerView);
        // Added at wrap-content size on top of the photo inside the image layout.
        this.requireBinding().image.addView(stickerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Draws a copy of the layout's drawing cache over image.capture() on a new ARGB_8888 bitmap
     * sized to the captured image. Both source bitmaps are recycled after drawing, so the caller
     * receives only the merged one.
     */
    @Override
    public Bitmap captureBitmap() {
        ImageCanvasLayout image = this.requireBinding().image;
        Intrinsics.checkNotNullExpressionValue(image, "requireBinding().image");
        image.setDrawingCacheEnabled(true);
        // Made outside the try, so a failure in this copy is thrown to the caller rather than
        // returned as null.
        Bitmap editedImage = Bitmap.createBitmap(image.getDrawingCache());
        Intrinsics.checkNotNullExpressionValue(editedImage, "createBitmap(image.drawingCache)");

        // Draws the view's drawing cache over the captured image; any failure yields null
        Bitmap result = null;
        try {
            Bitmap bitmapCaptured = image.capture();
            Intrinsics.checkNotNullExpressionValue(bitmapCaptured, "image.capture()");
            Bitmap merged = Bitmap.createBitmap(bitmapCaptured.getWidth(), bitmapCaptured.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(merged);
            canvas.drawBitmap(bitmapCaptured, 0.0F, 0.0F, null);
            canvas.drawBitmap(editedImage, 0.0F, 0.0F, null);
            bitmapCaptured.recycle();
            editedImage.recycle();
            result = merged;
        } catch (Throwable ignored) {
        }

        return result;
    }

    public final List<StickerView> getStickers() {
        Lazy lazy = this.stickers$delegate;
        return (List)lazy.getValue();
    }

    /**
     * Turns edit mode off on every registered sticker and invalidates each so it redraws. Views
     * not yet in the stickers list are not touched.
     */
    public final void clearEditModes() {
        Iterable<Integer> indices = RangesKt.until(0, this.getStickers().size());
        Iterator<Integer> iterator = indices.iterator();

        while(iterator.hasNext()) {
            int index = ((IntIterator)iterator).nextInt();
            ((StickerView)this.getStickers().get(index)).setStickEditMode(false);
            ((StickerView)this.getStickers().get(index)).invalidate();
        }

    }

    public final void setStickerListener(StickerView view) {
        // Every event from this view is routed to handleStickerEvent together with this fragment.
        view.setOnStickerListener((id, event, sticker) -> handleStickerEvent(this, id, event, sticker));
    }

    // Event 2 puts the sticker into edit mode, event 1 deletes it
    public static final void handleStickerEvent(StickerEditFragment fragment, int id, int event, StickerView it) {
        // Other event codes pass through the switch with no effect, and the id argument is not
        // read.
        switch(event) {
            case 2:
                fragment.clearEditModes();
                it.setStickEditMode(true);
                break;
            // Detaches the view from the layout and drops it from the list, so later
            // clearEditModes calls skip it.
            case 1:
                fragment.requireBinding()
                        .image
                        .removeView(it);
                fragment.getStickers().remove(it);
        }

    }

    /**
     * Entry point for thumbnail taps from LoadContentDataCoroutine. It adds a new sticker view on
     * every tap, even for the thumbnail that is already selected.
     */
    public static final void attachSticker(StickerEditFragment fragment, Sticker it) {
        fragment.addSticker(it);
    }

    /**
     * Holds a thumbnail row's binding so the adapter can reach the row's image and indicator
     * views.
     */
    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public final StickerItemBinding binding;

        public final StickerItemBinding getBinding() {
            return this.binding;
        }

        public StickerViewHolder(StickerItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    public static final class Companion {
        /**
         * Stores the photo under the key that onBindingCreated reads back.
         */
        public final StickerEditFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            StickerEditFragment fragment = new StickerEditFragment();

            fragment.setArguments(
                    BundleKt.bundleOf(
                            TuplesKt.to("Photo", photo)
                    )
            );

            return fragment;
        }

        public Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Thumbnail list entry that pairs a catalog sticker with whether its row is highlighted. The
     * checked flag is the only mutable field.
     */
    public static final class CheckedSticker {
        public boolean checked;
        public final Sticker sticker;

        public final Sticker getSticker() {
            return this.sticker;
        }

        public final void setChecked(boolean checked) {
            this.checked = checked;
        }

        public final boolean isChecked() {
            return this.checked;
        }

        public CheckedSticker(boolean checked, Sticker sticker) {
            Intrinsics.checkNotNullParameter(sticker, "sticker");
            this.checked = checked;
            this.sticker = sticker;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                fieldsMatch: {
                    if (other instanceof CheckedSticker) {
                        CheckedSticker that = (CheckedSticker)other;
                        if (this.checked == that.checked && Intrinsics.areEqual(this.sticker, that.sticker)) {
                            break fieldsMatch;
                        }
                    }

                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            // Example: a checked entry hashes to 31 plus the sticker's hash, and an unchecked one
            // to just the sticker's hash. Because checked is mutable, the hash changes when the
            // selection moves.
            int checkedHash = this.checked ? 1 : 0;
            int result;
            if (checkedHash != 0) {
                result = 1;
            } else {
                result = checkedHash;
            }

            return result * 31 + this.sticker.hashCode();
        }

        @Override
        public String toString() {
            return "WithCheckState(checked=" + this.checked + ", sticker=" + this.sticker + ')';
        }
    }
}

/*
 * Fragment that shows one Photo in a FilterImageView beneath a horizontal strip of selectable
 * effects. The photo arrives through the arguments bundle that Factory.newInstance fills, so
 * instances must be created that way before onBindingCreated runs. The effects are wrapped in
 * WithCheckState entries whose list is shared by the adapter and every row's click callback; a
 * click applies the chosen filter to the image and moves the single checked flag. captureBitmap
 * later composites the filtered image with the view's drawing cache for the Capturable caller.
 */
package effects.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import sugar.FilterImageView;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import app.base.BaseBindingFragment;
import ui.clicks.ViewExtKt;
import app.photo.Capturable;
import app.camerax.binding.EffectFragmentBinding;
import app.camerax.binding.EffectItemBinding;
import app.camera.effects.CameraEffectList;
import app.camera.effects.Effect;
import app.camera.effects.EffectFilters;
import app.camera.effects.EffectType;
import app.media.model.Photo;
import cn.selvorix.R;

public final class EffectPickerFragment
        extends BaseBindingFragment<EffectFragmentBinding>
        implements Capturable {
    /**
     * Shared entry point for building instances with the required "Photo" argument.
     */
    public static final Factory FACTORY = new Factory(null);

    @NonNull
    @Override
    public EffectFragmentBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without the container; the base class is expected to attach the root view.
        EffectFragmentBinding inflate = EffectFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Nullable
    @Override
    public Bitmap captureBitmap() {
        FilterImageView image = ((EffectFragmentBinding) requireBinding()).image;
        Intrinsics.checkNotNullExpressionValue(image, "requireBinding().image");
        FilterImageView imageView = image;
        // The drawing cache must be enabled before getDrawingCache is read on the next line.
        imageView.setDrawingCacheEnabled(true);
        Bitmap originBitmap = Bitmap.createBitmap(imageView.getDrawingCache());
        Intrinsics.checkNotNullExpressionValue(originBitmap, "createBitmap(image.drawingCache)");
        try {
            // The filtered frame sets the output size; the drawing-cache copy is drawn at the same
            // origin on top of it.
            Bitmap bitmap = imageView.capture();
            Intrinsics.checkNotNullExpressionValue(bitmap, "image.capture()");
            Bitmap bgBitmap = bitmap;
            // Draw the filtered frame first, then the view's drawing cache on top of it.
            Bitmap overlayBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlayBitmap);
            canvas.drawBitmap(bgBitmap, 0.0f, 0.0f, null);
            canvas.drawBitmap(originBitmap, 0.0f, 0.0f, null);
            // Both source bitmaps are recycled once drawn, so only the returned overlay stays
            // usable and the caller owns it.
            bgBitmap.recycle();
            originBitmap.recycle();
            return overlayBitmap;
        } catch (Throwable th) {
            // Any failure during capture or compositing yields null, which the nullable return
            // allows.
            return null;
        }
    }

    @Override
    public void onBindingCreated(@NonNull EffectFragmentBinding binding, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Reads the Photo stored by Factory.newInstance; checkNotNull throws if the fragment was
        // created without that argument.
        Object obj = requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(obj);
        binding.image.setImage(((Photo) obj).getUri());
        RecyclerView effectList = binding.recycler;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Iterable allEffects = CameraEffectList.getEffects(requireContext);
        // Capacity is the iterable's size when it is a Collection, otherwise 10.
        Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(allEffects, 10));
        for (Object item : allEffects) {
            Effect it = (Effect) item;
            // Only NORMAL effects start checked: for effects [NORMAL, A, B] the flags become
            // [true, false, false]. With no NORMAL entry nothing is checked and the first click
            // finds index -1.
            items.add(new WithCheckState(it.getType() == EffectType.NORMAL, it));
        }
        List effects = (List) items;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        effectList.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        effectList.setAdapter(new EffectAdapter(effectList, effects, binding));
    }

    /**
     * Row model pairing an effect with a mutable selection flag; equals and hashCode include the
     * flag, so their results change when the selection moves.
     */
    public static final class WithCheckState {
        public boolean checked;

        @NonNull
        public final Effect effect;

        public WithCheckState(boolean checked, @NonNull Effect effect) {
            Intrinsics.checkNotNullParameter(effect, "effect");
            this.checked = checked;
            this.effect = effect;
        }

        @NonNull
        public final Effect getEffect() {
            return this.effect;
        }

        public final void setChecked(boolean z) {
            this.checked = z;
        }

        public final boolean isChecked() {
            return this.checked;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WithCheckState)) {
                return false;
            }
            WithCheckState withCheckState = (WithCheckState) other;
            if (this.checked != withCheckState.checked) {
                return false;
            }
            return Intrinsics.areEqual(this.effect, withCheckState.effect);
        }

        @Override
        public int hashCode() {
            int i = this.checked ? 1 : 0;
            return (i * 31) + this.effect.hashCode();
        }

        @NonNull
        public String toString() {
            return "WithCheckState(checked=" + this.checked + ", effect=" + this.effect + ")";
        }
    }

    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final EffectItemBinding binding;

        public EffectViewHolder(@NonNull EffectItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @NonNull
        public final EffectItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Holds the same list instance built in onBindingCreated; selection mutates its entries in
     * place and then requests rebinds of only the affected rows.
     */
    private static final class EffectAdapter
             extends RecyclerView.Adapter<EffectViewHolder> {
        @NonNull
        private final RecyclerView view;

        @NonNull
        private final List<WithCheckState> effects;

        @NonNull
        private final EffectFragmentBinding binding;

        public EffectAdapter(@NonNull RecyclerView view, @NonNull List<WithCheckState> effects, @NonNull EffectFragmentBinding binding) {
            this.view = view;
            this.effects = effects;
            this.binding = binding;
        }

        @Override
        public int getItemCount() {
            return this.effects.size();
        }

        @Override
        public void onBindViewHolder(@NonNull EffectViewHolder holder, final int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // The bound position stays valid for the callback because the list is never reordered
            // or resized.
            final WithCheckState withCheckState = this.effects.get(position);
            final RecyclerView recyclerView = this.view;
            final List<WithCheckState> effects = this.effects;
            final EffectFragmentBinding binding = this.binding;
            Effect effect = withCheckState.getEffect();

            // Click callback for one row, built as a Function0 so it can be passed to setOnClick;
            // invoke runs select and returns Unit.
            final class SelectEffect extends Lambda implements Function0 {
                private final RecyclerView view;
                private final List<WithCheckState> effects;
                private final int position;
                private final EffectFragmentBinding binding;
                private final Effect effect;
                private final EffectAdapter adapter;

                SelectEffect(List<WithCheckState> effects, int position, EffectFragmentBinding binding,
                        Effect effect, RecyclerView view, EffectAdapter adapter) {
                    super(0);
                    this.effects = effects;
                    this.position = position;
                    this.binding = binding;
                    this.effect = effect;
                    this.view = view;
                    this.adapter = adapter;
                }

                @Override
                public Object invoke() {
                    select();
                    return Unit.INSTANCE;
                }

                private void select() {
                    // Index of the currently checked effect, or -1 if none is checked.
                    Iterator<WithCheckState> iterator = this.effects.iterator();
                    // Finds the first checked entry; stays -1 when none is checked.
                    int oldIndex = -1;
                    int i = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        if (iterator.next().isChecked()) {
                            oldIndex = i;
                            break;
                        }
                        i++;
                    }
                    int oldIndex2 = oldIndex;
                    int newIndex = position;
                    // Clicking the already-checked row returns early, so the filter is not
                    // reapplied and no row is rebound.
                    if (oldIndex2 == newIndex) {
                        return;
                    }
                    // The filter comes from the effect captured at bind time, and refresh redraws
                    // the image with it before the checked flags move.
                    this.binding.image.setFilter(EffectFilters.filterFor(this.effect.getType(), this.view.getContext()));
                    this.binding.image.refresh();
                    // Example: with row 0 checked and row 2 clicked, row 0 is unchecked and
                    // rebound, then row 2 is checked and rebound; when nothing was checked only
                    // row 2 is updated.
                    if (oldIndex2 != -1) {
                        this.effects.get(oldIndex2).setChecked(false);
                        this.adapter.notifyItemChanged(oldIndex2);
                    }
                    this.effects.get(newIndex).setChecked(true);
                    this.adapter.notifyItemChanged(newIndex);
                }
            }

            View view = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            // A new callback is attached on every bind because recycled holders are rebound to
            // different positions.
            ViewExtKt.setOnClick(view, new SelectEffect(effects, position, binding, effect, recyclerView, this));
            holder.getBinding().image.setImageResource(effect.getSampleResourceId());
            holder.getBinding().text.setText(effect.getName());
            // The same two color resources swap roles between background and text, so a checked
            // row is drawn with the unchecked row's colors reversed.
            holder.getBinding().text.setBackgroundColor(withCheckState.isChecked() ? ContextCompat.getColor(recyclerView.getContext(), R.color.nc_base_color_15114A) : ContextCompat.getColor(recyclerView.getContext(), R.color.nc_base_color_white));
            holder.getBinding().text.setTextColor(withCheckState.isChecked() ? ContextCompat.getColor(recyclerView.getContext(), R.color.nc_base_color_white) : ContextCompat.getColor(recyclerView.getContext(), R.color.nc_base_color_15114A));
        }

        @NonNull
        @Override
        public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            EffectItemBinding inflate = EffectItemBinding.inflate(LayoutInflater.from(this.view.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                            LayoutInflater.from(\n                                context\n                            ), parent, false\n                        )");
            return new EffectViewHolder(inflate);
        }
    }

    public static final class Factory {
        public Factory() {
        }

        @NonNull
        public final EffectPickerFragment newInstance(@NonNull Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            EffectPickerFragment effectPickerFragment = new EffectPickerFragment();
            // The photo goes into the arguments bundle under the "Photo" key that onBindingCreated
            // reads; arguments are kept when the system recreates the fragment.
            effectPickerFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return effectPickerFragment;
        }

        /**
         * Synthetic overload that delegates to the no-argument constructor; FACTORY calls it with
         * null.
         */
        public /* synthetic */ Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

/*
 * Shows the chosen pictures as a reorderable strip backed by the pictures list, which alone drives
 * the item count and binding. Callers change the list through addItem, removeItem, moveItem and
 * setItems, and each of these notifies RecyclerView afterwards. Each row shows a Glide-loaded
 * cover, a one-based order number and two tap targets that forward to the Kotlin function
 * listeners. The listeners are plain fields that may be null, so every callback checks before
 * invoking.
 */
package app.album.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.album.adapter.RoundedCornersTransform;
import app.gallery.ui.picker.R;
import app.gallery.ui.picker.select.Picture;

public final class SelectedAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   
    /**
     * Receives the pictures at the from and to slots after moveItem has finished swapping, not
     * before.
     */
    public Function2<? super Picture, ? super Picture, Unit> onItemMovedListener;
    @Nullable
    public Function1<? super Picture, Unit> onItemClickListener;
    @Nullable
    public Function2<? super ArrayList<Picture>, ? super Integer, Unit> onDeleteListener;
    /**
     * Exposed directly and through getPictures, so changes made from outside skip the notify calls
     * that the mutator methods make.
     */
    public final ArrayList<Picture> pictures = new ArrayList();

    /**
     * Runs for taps on the delete view, as wired in onBindViewHolder, and hands the bound picture
     * to onItemClickListener.
     */
    public static final void onItemClick(SelectedAlbumAdapter adapter, Picture item, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Function1 clickListener = adapter.getOnItemClickListener();
        if (clickListener != null) {
            clickListener.invoke(item);
        }
    }

    @Override
    public int getItemCount() {
        return this.pictures.size();
    }

    @Override
    public void onBindViewHolder(
            @NotNull RecyclerView.ViewHolder holder,
            int position
    ) {
        ImageView coverView;
        TextView indicatorView;
        ImageView deleteView;
        RequestBuilder request;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getOrNull gives null for a position outside the list, so a stale bind leaves the row
        // unchanged instead of throwing.
        Picture item = CollectionsKt.getOrNull(this.pictures, position);
        if (item != null) {
            // Any other holder type is ignored; onCreateViewHolder only ever creates
            // SelectedMediaHolder.
            SelectedMediaHolder mediaHolder = holder instanceof SelectedMediaHolder ? (SelectedMediaHolder) holder : null;
            if (mediaHolder != null) {
                coverView = mediaHolder.getCoverView();
                if (coverView != null) {
                    // Placeholder and error use the same drawable, so rows that are still loading
                    // and rows that failed look alike.
                    request = (RequestBuilder) ((RequestBuilder) Glide.with(mediaHolder.itemView.getContext())
                            .load(item.path)
                            .placeholder(R.drawable.shape_album_cover_placeholder))
                            .error(R.drawable.shape_album_cover_placeholder);
                    // Glide applies these in array order: the image is center-cropped to the view
                    // first, then its corners are rounded, so the rounding follows the cropped
                    // edges.
                    Transformation[] transformations = new Transformation[]{(Transformation) (new CenterCrop()),
                            (Transformation) (new RoundedCornersTransform(mediaHolder.itemView.getContext(), 4))};
                    request = (RequestBuilder) request.transform(transformations);
                    request.into(coverView);
                }

                indicatorView = mediaHolder.getIndicatorView();
                if (indicatorView != null) {
                    // Position 0 shows 1. Because the label comes from the adapter position, every
                    // row must be rebound after a reorder for the numbers to stay in sequence.
                    indicatorView.setText(String.valueOf(position + 1));
                }

                deleteView = mediaHolder.getDeleteView();
                if (deleteView != null) {
                    // The delete icon forwards the picture itself to onItemClickListener.
                    deleteView.setOnClickListener(v -> onItemClick(this, item, v));
                }

                ImageView clickableCover = mediaHolder.getCoverView();
                if (clickableCover != null) {
                    // The cover forwards the whole list and the position captured at bind time to
                    // onDeleteListener, so it relies on the row being rebound after any reorder or
                    // removal.
                    clickableCover.setOnClickListener(v -> onRemoveClick(this, position, v));
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NotNull ViewGroup parent,
            int viewType
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_selected_album_media, parent, false);
        Intrinsics.checkNotNullExpressionValue(
                view,
                "from(parent.context)\n                .inflate(R.layout.adapter_selected_album_media, parent, false)"
        );
        return new SelectedMediaHolder(view);
    }

    public static final void onRemoveClick(SelectedAlbumAdapter adapter, int position, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Function2 deleteListener = adapter.getOnDeleteListener();
        if (deleteListener != null) {
            deleteListener.invoke(adapter.pictures, position);
        }
    }

    public final void addItem
            (@NotNull Picture picture) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        this.pictures.add(picture);
        // A full refresh, so every row's order number and captured position are bound again.
        this.notifyDataSetChanged();
    }

    public final void setOnDeleteListener(
            @Nullable Function2<? super ArrayList<Picture>, ? super Integer, Unit> deleteListener
    ) {
        this.onDeleteListener = deleteListener;
    }

    public final void setOnItemMovedListener(@Nullable Function2<? super Picture, ? super Picture, Unit> movedListener) {
        this.onItemMovedListener = movedListener;
    }

    public final void removeItem(
            @NotNull Picture picture
    ) {
        Intrinsics.checkNotNullParameter(picture, "picture");
        Iterator iterator = this.pictures.iterator();
        // -1 means no match has been found yet.
        int matchIndex = -1;
        int index = 0;

        // The last picture with the same path wins; nothing is removed when none matches
        while(iterator.hasNext()) {
            Object value = iterator.next();
            int nextIndex = index + 1;
            // Guards the counter against wrapping past Integer.MAX_VALUE; since index starts at 0,
            // this only fires on overflow.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            Picture item = (Picture)value;
            // Pictures match by path, compared null-safely, so two instances of the same file
            // count as the same selection.
            if (TextUtils.equals( item.path, picture.path)) {
                matchIndex = index;
            }

            index = nextIndex;
        }

        if (matchIndex != -1) {
            // Removes by index, so only the single matched entry goes.
            this.pictures.remove(matchIndex);
            this.notifyDataSetChanged();
        }
    }

    public final void setOnItemClickListener(
            @Nullable Function1<? super Picture, Unit> clickListener
    ) {
        this.onItemClickListener = clickListener;
    }

    

   @NotNull
   public final ArrayList<Picture> getPictures() {
      return this.pictures;
   }

   @Nullable
   public final Function2<ArrayList<Picture>, Integer, Unit> getOnDeleteListener() {
      return (Function2)this.onDeleteListener;
   }

   @Nullable
   public final Function1<Picture, Unit> getOnItemClickListener() {
      return (Function1)this.onItemClickListener;
   }

    /**
     * Moves the picture at fromPosition to toPosition by swapping neighbours, which shifts the
     * pictures in between by one; both positions must be valid indices. Forward example: [A,B,C,D]
     * moved from 0 to 2 swaps 0/1 then 1/2, giving [B,C,A,D].
     */
    public final void moveItem(int fromPosition, int toPosition) {
        int i;
        int k;
        if (fromPosition < toPosition) {
            i = fromPosition;
            k = i;
            if (fromPosition < toPosition) {
                int j;
                do {
                    j = k + 1;
                    Collections.swap(pictures, k, j);
                    k = j;
                } while (j < toPosition);
            }
        } else {
            // Backward example: [A,B,C,D] moved from 3 to 1 sets i to 2, swaps 3/2 then 2/1 and
            // stops when k reaches i, giving [A,D,B,C]. When fromPosition equals toPosition, i
            // exceeds fromPosition and nothing is swapped.
            i = toPosition + 1;
            k = fromPosition;
            if (i <= fromPosition) {
                while (true) {
                    int j = k - 1;
                    Collections.swap(pictures, k, j);
                    if (k == i) {
                        break;
                    }
                    k = j;
                }
            }
        }

        Function2 movedListener = onItemMovedListener;
        if (movedListener != null) {
            // Read after the swaps: in the forward example fromItem is B and toItem is A, the
            // moved picture.
            Picture item = pictures.get(fromPosition);
            Intrinsics.checkNotNullExpressionValue(item, "mDataList[fromPosition]");
            Picture fromItem = item;
            item = pictures.get(toPosition);
            Intrinsics.checkNotNullExpressionValue(item, "mDataList[toPosition]");
            Picture toItem = item;
            movedListener.invoke(fromItem, toItem);
        }

        // notifyItemMoved animates the move, and the range change rebinds every row so the order
        // numbers and captured click positions match the new list.
        notifyItemMoved(fromPosition, toPosition);
        notifyItemRangeChanged(0, pictures.size());
    }

    public final void setItems(
            @NotNull List<? extends Picture> list
    ) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show here.
        this.pictures.clear();
        this.pictures.addAll(list);
        this.notifyDataSetChanged();
    }

}

/*
 * Grid adapter over a mixed item list in which String items are section headers, PreviewItem items
 * are a preview cell and Picture items are photo cells. Pictures of type 1 can be drawn by a
 * holder that the selector's AppContext supplies. getItemViewType maps each item to a code,
 * onCreateItemViewHolder inflates the holder for that code, and onBindItem binds it with the item
 * at that position. All holders share the listener and the selectedIds list, and inputBitmap keeps
 * the preview cell's view for outside callers.
 */
package app.album.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.paging.BaseListAdapter;
import app.gallery.ui.picker.R;
import app.album.ui.picker.adapter.AlbumController;
import app.gallery.picker.PictureSelector;
import app.album.preview.PreviewViewHolder;
import app.gallery.ui.picker.select.AppContext;
import app.gallery.ui.picker.select.Picture;
import app.gallery.ui.picker.select.SelectConfig;
import app.gallery.ui.picker.select.PreviewItem;

public final class PictureGridAdapter
        extends BaseListAdapter<Object> {
    /**
     * Passed to every holder when it is created. releaseListener sets it to null, so holders
     * created after that receive null.
     */
    public CameraListener listener;

    /**
     * One list instance for the adapter's lifetime, refilled in place by setSelectedIds and handed
     * to each PictureViewHolder on bind.
     */
    public final ArrayList<Long> selectedIds;

    /**
     * The item view of the preview cell that was most recently created or bound.
     */
    public View inputBitmap;

    /**
     * Called with an item index by custom holders built from AppContext. It may be null.
     */
    public Function1<? super Integer, Unit> itemClickListener;

    public PictureGridAdapter(CameraListener listener) {
        this.listener = listener;
        PictureSelector.Companion.setShowCamera(false);
        this.selectedIds = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getData(position);
        int type = 1;
        if (data instanceof String) {
            type = 2;
        } else if (data instanceof PreviewItem) {
            type = 4;
        } else if (data instanceof Picture) {
            if (((Picture) data).getType() == 1) {
                type = 5;
            }
        }
        return type;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every branch assigns holder, and code 5 falls back to a PictureViewHolder, so this
        // method never returns null.
        BaseViewHolder holder;
        if (viewType != 2) {
            if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_album_media_camera,
                        parent, false
                );
                // Throws a NullPointerException if inflate returned null. The same check follows
                // each inflate below.
                Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                    R.layout.item_album_media_camera,\n                    parent,\n                    false\n                )");
                holder = new CameraViewHolder(view, this.listener);
            } else if (viewType == 4) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_album_media_camera,
                        parent, false
                );
                Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                    R.layout.item_album_media_camera,\n                    parent,\n                    false\n                )");
                holder = new MediaPreviewHolder(view, this.listener);
                // Recorded at creation so that getInputBitmap works even before the first bind.
                this.setInputBitmap(holder.itemView);
            } else if (viewType != 5) {
                // Code 1, and any other code not handled above, gets the photo layout.
                View view =
                        LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.adapter_item_album_photo,
                        parent, false
                );
                Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                    R.layout.adapter_item_album_photo,\n                    parent, false\n                )");
                holder = new PictureViewHolder(view, this.listener);
            } else {
                // Walks selector, then config, then AppContext. A null at any step leaves holder
                // null, which triggers the fallback below.
                PictureSelector callback =
                        AlbumController.Companion.getSelector();
                SelectConfig config = callback==null?null:callback.getConfig();
                AppContext provider = config==null?null:config.getAppContext();
                if(provider==null){
                    holder = null;
                }else{
                    // Forwards clicks on the custom item to the item click listener
                    final class ItemClickLambda extends Lambda implements Function1 {
                        ItemClickLambda() {
                            // Arity 1: the lambda takes one argument, the item index.
                            super(1);
                        }

                        @Override
                        public Object invoke(Object value) {
                            // Generic entry point. It unboxes the Number argument and delegates to
                            // the int overload.
                            return this.invoke(((Number) value).intValue());
                        }

                        public final Unit invoke(int index) {
                            // Reads the listener at click time, so a later setItemClickListener
                            // also affects holders that already exist. A null listener makes the
                            // click return null.
                            Function1<Integer, Unit> clickListener = PictureGridAdapter.this.getItemClickListener();
                            return clickListener==null?null:(Unit)clickListener.invoke(index);
                        }
                    }
                    holder = provider.createViewHolder(parent, new ItemClickLambda());
                }
                // Handles both a missing AppContext and a null result from createViewHolder, so
                // code 5 always ends up with at least a PictureViewHolder.
                if(holder==null){
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.adapter_item_album_photo,
                            parent, false
                    );
                    Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                        R.layout.adapter_item_album_photo,\n                        parent, false\n                    )");
                    holder = new PictureViewHolder(view,this.listener);
                }
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_video_timeline_header_view, parent, false
            );
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                    R.layout.item_video_timeline_header_view,\n                    parent,\n                    false\n                )");
            holder = new TitleHolder(view, this.listener);
        }

        return holder;
    }

    @Override
    public void onBindItem(BaseViewHolder viewHolder, int position) {
        // Throws if the holder is null.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        if (viewHolder instanceof PictureViewHolder) {
            Object item = getData(position);
            Picture data = item instanceof Picture ? (Picture) item : null;
            // If the item at this position is not the class the holder expects, binding is skipped
            // and the cell keeps whatever it showed before.
            if (data==null){
                return;
            }
            ((PictureViewHolder) viewHolder).bind(data,
                    this.selectedIds, position, this);
        } else {
            // Holders of any other class, such as custom ones from AppContext, get no bind call
            // here.
            if(viewHolder instanceof CameraViewHolder){
                ((CameraViewHolder)viewHolder).bind();
            }else if(viewHolder instanceof TitleHolder){
                Object item = getData(position);
                String data = item instanceof String ? (String) item : null;
                if (data==null){
                    return;
                }
                ((TitleHolder)viewHolder).bind(data);
            }else if(viewHolder instanceof MediaPreviewHolder){
                Object item = getData(position);
                PreviewItem data = item instanceof PreviewItem ? (PreviewItem) item : null;
                if (data==null){
                    return;
                }
                ((MediaPreviewHolder)viewHolder).bind(data, position);
                // Updated on every bind, so it points at the preview cell bound most recently.
                inputBitmap = viewHolder.itemView;
            }else if(viewHolder instanceof PreviewViewHolder){
                ((PreviewViewHolder)viewHolder).bind(position);
            }

        }
    }

    /**
     * Copies the given values rather than keeping the list, and duplicates are kept. It does not
     * notify, so the caller must refresh the affected cells, for example with notifyPicture.
     */
    public final void setSelectedIds(List<Long> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.selectedIds.clear();
        this.selectedIds.addAll(data);

    }

    public final View getInputBitmap() {
        return this.inputBitmap;
    }

    public final void setInputBitmap(View view) {
        this.inputBitmap = view;
    }

    /**
     * True for codes 2 and 5, false for 1 and 4. For example, a header string at a position
     * returns true and a plain photo returns false.
     */
    public final boolean isPickable(int position) {
        int type = this.getItemViewType(position);
        return type == 2 || type == 5;
    }

    public final Function1<Integer, Unit> getItemClickListener() {
        // Unchecked cast from the wildcard field type.
        return (Function1<Integer, Unit>) this.itemClickListener;
    }

    public final void setItemClickListener(Function1<? super Integer, Unit> clickListener) {
        this.itemClickListener = clickListener;
    }

    public final void releaseListener() {
        // Holders that already exist keep the reference they were given. CameraViewHolder, for
        // instance, stores it in a final field.
        this.listener = null;
    }
    public final void deselectPicture(Picture picture) {
        Intrinsics.checkNotNullParameter(picture,"picture");
        for (Object obj : getItems()) {
            // Matches by path with TextUtils.equals, so two null paths count as equal, and every
            // matching entry is cleared. selectedIds is left untouched.
            if (obj instanceof Picture && TextUtils.equals(((Picture) obj).path, picture.path)) {
                ((Picture) obj).setSelected(false);
            }

        }
        // Redraws the whole list, because matches can be at any number of positions.
        this.notifyDataSetChanged();
    }

    /** Redraws the cell of this picture (its pick mark), after the picked ids were set. */
    public final void notifyPicture(Picture picture) {
        // Passes the getItems index of each entry whose path matches to notifyItemChanged.
        // Duplicate paths redraw several cells, and no match does nothing.
        Intrinsics.checkNotNullParameter(picture, "picture");
        ArrayList<Object> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            Object obj = items.get(i);
            if (obj instanceof Picture && TextUtils.equals(((Picture) obj).path, picture.path)) {
                notifyItemChanged(i);
            }
        }
    }
}

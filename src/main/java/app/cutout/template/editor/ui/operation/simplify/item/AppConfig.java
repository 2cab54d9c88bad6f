/*
 * RecyclerView adapter that draws the strip of SpiralSelection tiles and keeps at most one tile
 * highlighted, using each item's enabled flag together with selectedPosition. A tap on a tile goes
 * through onItemClick, which either selects the tile (action 1) or reports a plain click (action
 * 0). The delete button goes through onDeleteClick (action 2), and every action is reported to the
 * single Builder listener. select lets outside code move the highlight to the focus tile or to the
 * tile of a given layer. MainHandler.bind draws each tile by its type and reads the focus state
 * from item 0.
 */
package app.cutout.template.editor.ui.operation.simplify.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import cn.selvorix.R;

import java.util.List;
import java.util.Objects;

import app.drawing.layer.BaseLayer;
import app.spiral.model.SpiralSelection;
import app.camera.focus.FocusItemState;

public final class AppConfig extends RecyclerView.Adapter<AppConfig.MainHandler> {

    public interface Builder {
        void onAction(int action, SpiralSelection model);
    }

    public List<? extends SpiralSelection> items;
    /**
     * Only one listener is kept; a later setListener call replaces the earlier one.
     */
    public Builder listener;
    /**
     * -1 means nothing is highlighted; deselectItem ignores it through its range check.
     */
    public int selectedPosition = -1;

    public final void setItems(List<? extends SpiralSelection> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final void setListener(AppConfig.Builder listener) {
        this.listener = listener;
    }

    /**
     * The old highlight is cleared first, so passing two nulls just clears it. A non-null
     * itemState wins over layer and highlights position 0; otherwise the first item whose effect
     * equals layer is chosen.
     */
    public final void select(BaseLayer layer, FocusItemState itemState) {
        this.deselectItem(this.selectedPosition);
        if (layer == null && itemState == null) {
            return;
        }
        if (itemState != null) {
            this.selectedPosition = 0;
        } else if (this.items != null) {
            int itemCount = this.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (Objects.equals(this.items.get(i).getEffect(), layer)) {
                    this.selectedPosition = i;
                    break;
                }
            }
        }

        int position = this.selectedPosition;
        // The range check keeps a stale position from an earlier, longer list from indexing past
        // the end.
        if (position >= 0 && position < this.getItemCount() && this.items != null) {
            this.items.get(this.selectedPosition).setEnabled(true);
            this.notifyItemChanged(this.selectedPosition);
        }
    }

    public final void deselectItem(int position) {
        if (position >= 0 && position < this.getItemCount() && this.items != null) {
            this.items.get(position).setEnabled(false);
            this.notifyItemChanged(position);
        }
    }

    @Override
    public MainHandler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainHandler(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.qm, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(MainHandler holder, int position) {
        // Every row reads the focus state from item 0, since refreshList puts the focus entry
        // first; with an empty list the count is 0, so no row is bound.
        final SpiralSelection dataBean = this.items.get(position);

        List<? extends SpiralSelection> list = this.items;
        FocusItemState itemState = null;

        if (list != null) {

            SpiralSelection firstItem = list.get(0);

            if (firstItem != null) {
                itemState = firstItem.getCategory();
            }
        }

        holder.bind(dataBean, itemState);
        // Both listeners capture this bind's item and position and are set again on every bind.
        holder.getContainerView().setOnClickListener((view) -> {
            onItemClick(dataBean, this, position, view);
        });

        holder.getDeleteView().setOnClickListener((view) -> {
            onDeleteClick(dataBean, this, position, view);
        });
    }

    // Items that are not selected yet get selected (action 1); all others report a plain click (action 0).
    public static final void onItemClick(SpiralSelection dataBean, AppConfig adapter, int position, View view) {
        // Example: an unhighlighted layer tile (type 2) is selected with action 1; an
        // unhighlighted focus tile is selected only if its FocusItemState has a bitmap, else it
        // falls through to action 0; the add tile (type 3) always gives action 0.
        if (!dataBean.isEnabled() && dataBean.getType() != 3) {
            boolean selectable = true;
            if (dataBean.getType() == 1) {
                FocusItemState focusState = dataBean.getCategory();
                selectable = focusState != null && focusState.bitmap != null;
            }
            if (selectable) {
                Builder listener = adapter.listener;
                if (listener != null) {
                    // The listener is called before the highlight moves, so during the callback
                    // the adapter still has the old selection.
                    listener.onAction(1, dataBean);
                }

                adapter.deselectItem(adapter.selectedPosition);
                dataBean.setEnabled(true);
                adapter.notifyItemChanged(position);
                adapter.selectedPosition = position;
                return;
            }
        }

        // A plain click on a tile that is not highlighted removes the old highlight without
        // enabling this tile; clicking the highlighted tile keeps it highlighted.
        if (!dataBean.isEnabled()) {
            adapter.deselectItem(adapter.selectedPosition);
        }
        Builder listener = adapter.listener;
        if (listener != null) {
            listener.onAction(0, dataBean);
        }

        // Set even when the clicked tile was not enabled, so a later deselectItem affects this
        // position.
        adapter.selectedPosition = position;
    }


    public static final void onDeleteClick(SpiralSelection dataBean, AppConfig adapter, int position, View view) {
        // Deleting the focus tile clears its state and highlight in place; for other types the
        // adapter only notifies the listener, which rebuilds the list.
        if (dataBean.getType() == 1) {
            dataBean.setCategory(null);
            dataBean.setEnabled(false);
            adapter.notifyItemChanged(position);
        }

        Builder listener = adapter.listener;
        if (listener != null) {
            listener.onAction(2, dataBean);
        }

    }

    @Override
    public int getItemCount() {
        List<? extends SpiralSelection> list = this.items;
        return list == null ? 0 : list.size();
    }

    public static final class MainHandler extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView deleteView;
        public final rarl containerView;

        public final ImageView getDeleteView() {
            return this.deleteView;
        }

        public final rarl getContainerView() {
            return this.containerView;
        }

        public final void bind(SpiralSelection dataBean, FocusItemState itemState) {
            // Comparing with Boolean.TRUE treats a null item like a disabled one, hiding the
            // delete button and title but keeping their space.
            if (!Objects.equals(dataBean == null ? null : dataBean.isEnabled(), Boolean.TRUE)) {

                this.deleteView.setVisibility(View.INVISIBLE);
                this.titleView.setVisibility(View.INVISIBLE);
            } else {
                this.deleteView.setVisibility(View.VISIBLE);
                this.titleView.setVisibility(View.VISIBLE);

                this.titleView.setText(R.string.ex);

                if (itemState != null) {
                    // The title is blanked only when the focus state's state is 1 and this tile's
                    // layer has type 1; otherwise it shows the default title text.
                    if (dataBean.getEffect() != null && itemState.state == 1) {
                        if (dataBean.getEffect().type == 1) {
                            this.titleView.setText("");
                        }
                    }
                }

            }

            ImageView icon = this.iconView;
            // The background is reset on every bind because a recycled view may still carry the
            // layer background from another item.
            icon.setBackground(ContextCompat.getDrawable(icon.getContext(), R.color.ev));
            Integer type = dataBean == null ? null : dataBean.getType();
            // Type 1 is the focus tile, 2 a layer and 3 the add tile; any other type only has its
            // background reset and keeps the icon and texts of the recycled view.
            if (type == null || type.intValue() != 1) {
                if (type == null || type.intValue() != 2) {
                    if (type != null && type.intValue() == 3) {
                        // The add tile never shows the delete button or title, even when it is
                        // enabled.
                        this.deleteView.setVisibility(View.INVISIBLE);
                        this.titleView.setVisibility(View.INVISIBLE);

                        this.iconView.setImageResource(R.drawable.ak8);
                        String prefix = this.subtitleView.getContext().getString(R.string.ai);
                        // The two strings are joined with no separator between them.
                        String text = prefix + this.subtitleView.getContext().getString(R.string.aab);
                        this.subtitleView.setText(text);
                    }
                } else {

                    if (dataBean.getEffect() != null && dataBean.getEffect().getBitmap() != null) {
                        this.iconView.setImageBitmap(dataBean.getEffect().getBitmap());
                        ImageView layerIcon = this.iconView;
                        layerIcon.setBackground(ContextCompat.getDrawable(layerIcon.getContext(), R.drawable.ak9));
                    } else {
                        this.iconView.setImageResource(R.drawable.a48);
                    }

                    // An empty or null name falls back to the plain layer string without a number.
                    if (!TextUtils.isEmpty(dataBean.getName())) {
                        this.subtitleView.setText(dataBean.getName());
                    } else {
                        this.subtitleView.setText(this.subtitleView.getContext().getString(R.string.aab));
                    }
                }
            } else {
                if (dataBean.getCategory() != null && dataBean.getCategory().bitmap != null) {
                    this.iconView.setImageBitmap(dataBean.getCategory().bitmap);
                } else {
                    this.iconView.setImageResource(R.drawable.ak7);
                }

                this.subtitleView.setText(this.subtitleView.getContext().getString(R.string.cq));
            }

        }

        public MainHandler(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.a19);
            this.titleView = view.findViewById(R.id.b1d);
            this.subtitleView = view.findViewById(R.id.b3d);
            View found = view.findViewById(R.id.z9);
            // These casts throw ClassCastException if the layout's views are of other types.
            this.deleteView = (ImageView)found;
            found = view.findViewById(R.id.ajy);
            this.containerView = (rarl)found;
        }
    }
}

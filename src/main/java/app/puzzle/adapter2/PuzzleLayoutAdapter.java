/*
 * Lists puzzle layout thumbnails after a leading random entry, so adapter position p shows tiles[p
 * - 1] and selectedPosition is always an adapter position. Each thumbnail is a non-interactive
 * PreviewPuzzleView filled with the shared bitmaps, cycling them when a layout has more pieces
 * than there are images. Tapping a thumbnail or the random entry classifies the chosen PageSlot as
 * Builder or TileLayoutBase to get its id and type, notifies the listener, stores the new
 * selection and rebinds everything so only the chosen thumbnail shows the selected frame. setData
 * replaces both lists and rebinds.
 */
package app.puzzle.adapter2;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import common.ext.widget.ContainerLayout;

import java.util.ArrayList;
import java.util.List;

import sugar.PreviewPuzzleView;

import app.layout.slot.TileLayoutBase;
import app.photo.editor.puzzle.core.model.PageSlot;
import app.photo.editor.puzzle.core.core.Builder;
import internal.util.Randoms;
import cn.selvorix.R;

public class PuzzleLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<PageSlot> tiles = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Adapter position, not tile index: the default 1 marks the first layout as selected, since 0
     * is the random entry.
     */
    public int selectedPosition = 1;
    /**
     * Tile index of the last random pick; starting at 0, it keeps the first random pick off the
     * first layout whenever more than one layout exists.
     */
    public int lastRandomIndex;
    public PuzzleLayoutListener listener;

    public RecyclerView recyclerView;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setListener(PuzzleLayoutListener listener) {
        this.listener = listener;
    }

    public void setData(List<PageSlot> tiles, List<Bitmap> bitmaps) {
        this.tiles = tiles;
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the random entry and 1 is a layout thumbnail; onCreateViewHolder and
        // onBindViewHolder branch on these.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    // Position 0 is the "random layout" entry, followed by one entry per layout
    @Override
    public int getItemCount() {
        return tiles == null ? 0 : (tiles.size() + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        recyclerView = (RecyclerView) parent;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_layout_random, parent, false);
            return new RandomViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_layout, parent, false);
        return new PuzzleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RandomViewHolder) {
            RandomViewHolder viewHolder = (RandomViewHolder) holder;
            viewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Pick a layout different from the previously picked random one
                    int random = Randoms.nextInt(0, tiles.size());
                    while (random == lastRandomIndex && tiles.size() > 1) {
                        random = Randoms.nextInt(0, tiles.size());
                    }
                    lastRandomIndex = random;
                    selectedPosition = random + 1;
                    PageSlot piece = tiles.get(random);
                    // Type 0 covers Builder and any other PageSlot, type 1 covers TileLayoutBase;
                    // id stays 0 when the slot is neither.
                    int type;
                    int id = 0;
                    if (piece instanceof Builder) {
                        Builder builder = (Builder) piece;
                        id = builder.getSlotId();
                        type = 0;
                    } else if (piece instanceof TileLayoutBase) {
                        TileLayoutBase layout = (TileLayoutBase) piece;
                        id = layout.getTileId();
                        type = 1;
                    } else {
                        type = 0;
                    }
                    listener.onRandomSelected(piece, id, type, selectedPosition);
                    notifyDataSetChanged();
                }
            });
            // The random entry always draws the selected border, whatever selectedPosition is.
            viewHolder.rarlRandom.setBackgroundResource(R.drawable.common_bac_selected_border);
            viewHolder.randomIcon.setImageResource(R.drawable.puzzle_icon_random);
        }
        if (holder instanceof PuzzleViewHolder) {
            PuzzleViewHolder viewHolder = (PuzzleViewHolder) holder;
            // Shifts past the random entry at position 0.
            PageSlot tile = tiles.get(position - 1);
            // Thumbnails only preview, with grid lines drawn and touch turned off.
            viewHolder.puzzleView.setNeedDrawLine(true);
            viewHolder.puzzleView.setNeedDrawOuterLine(true);
            viewHolder.puzzleView.setTouchEnable(false);
            viewHolder.puzzleView.setPuzzleLayout(tile);
            viewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // position is the bind-time adapter position captured by the lambda, reported
                    // unchanged as the listener's position argument.
                    selectedPosition = position;
                    int id = 0;
                    int type = 0;
                    if (tile instanceof Builder) {
                        Builder builder = (Builder) tile;
                        id = builder.getSlotId();
                    } else if (tile instanceof TileLayoutBase) {
                        TileLayoutBase layout = (TileLayoutBase) tile;
                        id = layout.getTileId();
                        type = 1;
                    }
                    listener.onTileSelected(tile, id, type, position);
                    notifyDataSetChanged();
                }
            });
            // Rebinding every row after a tap is what hides the old frame and shows the new one.
            if (selectedPosition == position) {
                viewHolder.selectedFrame.setBackgroundResource(R.drawable.common_bac_selected_border);
                viewHolder.selectedFrame.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedFrame.setBackgroundResource(R.drawable.common_bac_unselected_border);
                viewHolder.selectedFrame.setVisibility(View.GONE);
            }
            if (bitmaps != null && !bitmaps.isEmpty()) {
                int size = bitmaps.size();
                int pieceCount = tile.getPieceCount();
                // Repeat the available bitmaps when the layout has more pieces than images
                if (pieceCount > size) {
                    for (int i = 0; i < pieceCount; i++) {
                        viewHolder.puzzleView.addPiece(bitmaps.get(i % size));
                    }
                } else {
                    viewHolder.puzzleView.addPieces(bitmaps);
                }
            }
        }
    }

    /**
     * Both callbacks receive the slot, its id and type as classified in onBindViewHolder, and the
     * adapter position now selected.
     */
    public interface PuzzleLayoutListener {

        void onRandomSelected(PageSlot pieceLayout, int slotId, int type, int position);

        void onTileSelected(PageSlot pieceLayout, int id, int type, int position);
    }

    public static class RandomViewHolder extends RecyclerView.ViewHolder {

        public ContainerLayout rarlRandom;
        public ImageView randomIcon;

        public RandomViewHolder(View view) {
            super(view);
            rarlRandom = view.findViewById(R.id.rarl_random);
            randomIcon = view.findViewById(R.id.iv_random);
        }
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {

        public PreviewPuzzleView puzzleView;
        public FrameLayout selectedFrame;

        public PuzzleViewHolder(View view) {
            super(view);
            puzzleView = view.findViewById(R.id.puzzle);
            selectedFrame = view.findViewById(R.id.fl_selected);
        }
    }


}

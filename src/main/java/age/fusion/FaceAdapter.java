/*
 * Shows a list of sticker resources as cells sized to the screen width, each with a Glide-loaded
 * image and a name, and highlights the item held in selected. select stores the chosen item and
 * rebinds every row so the highlight moves; selectById looks an item up by id and selects it. Row
 * clicks go to the shared listener with the row position and item.
 */
package age.fusion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.selvorix.R;

import com.abc.camera.view.MaterialListLayout;
import com.bumptech.glide.Glide;

import app.core.common.adapter.BaseListAdapter;
import app.effect.panel.StickerResource;
import app.camera.util.DisplayUtil2;

public class FaceAdapter extends BaseListAdapter<StickerResource> {

    /**
     * Null means no row is highlighted; rows compare their item against this on every bind.
     */
    public StickerResource selected = null;
    public final MaterialListLayout.MaterialItemClickListener listener;

    public FaceAdapter(MaterialListLayout.MaterialItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        StickerResource item = getData(position);
        if (item == null) {
            return;
        }
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(item, selected, position);
        }
    }

    /**
     * Returns the index of the first item whose id equals the given id, selecting it on the way;
     * if none matches it returns the list size and leaves the selection unchanged. Every item's
     * getId must be non-null.
     */
    public int selectById(String id) {
        int position = 0;
        List<StickerResource> inputFilmResources = getData();
        for (StickerResource r : inputFilmResources) {
            if (r.getId().equals(id)) {
                select(r);
                return position;
            }
            position++;
        }
        return position;
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = inflaterFor(parent.getContext());
        View view = inflater.inflate(R.layout.qe, parent, false);
        int screenWidth = (int) DisplayUtil2.getScreenWidth(view.getContext());
        // Dividing by 4.5 shows four whole cells plus half of the next; for example a 1080 px
        // screen gives 240 px cells.
        int singleItemWidth = (int) (screenWidth / 4.5f);
        view.getLayoutParams().width = singleItemWidth;
        return new ViewHolder(view, listener);
    }

    public void select(StickerResource sticker) {
        this.selected = sticker;
        // Every row is rebound, not just the old and new selection, so any earlier highlight is
        // cleared.
        notifyItemRangeChanged(0, getData().size(), false);
    }

    public static class ViewHolder extends BaseViewHolder {

        public final FrameLayout frame;
        public final ImageView image;
        public final TextView name;
        public final MaterialListLayout.MaterialItemClickListener listener;

        public ViewHolder(View itemView, MaterialListLayout.MaterialItemClickListener listener) {
            super(itemView);
            frame = itemView.findViewById(R.id.rp);
            image = itemView.findViewById(R.id.a00);
            name = itemView.findViewById(R.id.b3d);
            this.listener = listener;
        }

        /**
         * The position is captured at bind time, so the click reports the index from the most
         * recent bind of this holder.
         */
        public void bind(StickerResource item, StickerResource selected, final int position) {
            boolean isSelect = selected != null && item.getId().endsWith(selected.getId());
            if (isSelect) {
                // A selected row gets a drawable background, the others a plain color resource.
                frame.setBackgroundResource(R.drawable.nq);
            } else {
                frame.setBackgroundResource(R.color.s8);
            }

            // override(400, 400) caps the decoded size no matter how large the source image is.
            Glide.with(itemView)
                    .load(item.getImageUrl())
                    .override(400, 400)
                    .into(image);

            name.setText(item.getName());

            frame.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            });
        }
    }
}

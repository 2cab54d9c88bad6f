/*
 * Shows a strip of color swatches read from a string-array resource, parsing each entry with
 * Color.parseColor on every bind. A tap reports the color and its position to the registered
 * listener, records it as the selection and rebinds all rows, so only the selected swatch draws
 * the selected border while unselected white swatches fall back to a gray border. The Context used
 * for dp-to-pixel margins is captured in onCreateViewHolder, so setMargins depends on a holder
 * having been created first.
 */
package app.puzzle.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import cn.selvorix.R;
import app.media.util.DisplayUtil;

public class BackgroundColorAdapter extends RecyclerView.Adapter<BackgroundColorAdapter.ColorViewHolder> {

    public String[] colors;
    /**
     * -1 means no swatch is selected; any value outside the array simply matches no row.
     */
    public int selectedPosition = -1;
    public OnColorSelectedListener listener;
    public Context context;

    public BackgroundColorAdapter(Context context) {
        // Entries must be strings Color.parseColor accepts, or binding that row throws
        // IllegalArgumentException.
        colors = context.getResources().getStringArray(R.array.puzzle_back_colors);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public BackgroundColorAdapter.ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_background_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundColorAdapter.ColorViewHolder holder, final int position) {
        final int color = Color.parseColor(colors[position]);
        holder.colorImage.setBackgroundColor(color);
        // Selection changes only while a listener is set; without one a tap does nothing at all.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorSelected(color, position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        if (selectedPosition == position) {
            holder.selectedImage.setBackgroundResource(R.drawable.common_bac_selected_border);
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }

        // White swatches get a gray border so they stay visible when not selected
        if (color == Color.parseColor("#FFFFFFFF") && selectedPosition != position) {
            holder.selectedImage.setBackgroundResource(R.drawable.common_bac_gray_border);
            holder.selectedImage.setVisibility(View.VISIBLE);
        }

        // Margins are reset on every bind because holders are recycled: the first swatch gets 16dp
        // start and 4dp end, all others 4dp on both sides.
        if (position == 0) {
            setMargins(holder, 16f, 4f);
        } else {
            setMargins(holder, 4f, 4f);
        }

    }


    /**
     * Converts dp to pixels with the Context captured in onCreateViewHolder and writes the params
     * back so the layout picks up the new margins.
     */
    public final void setMargins(@NonNull BackgroundColorAdapter.ColorViewHolder holder, float left, float right) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        lp.setMarginStart(DisplayUtil.dpToPx(context, left));
        lp.setMarginEnd(DisplayUtil.dpToPx(context, right));
        holder.colorView.setLayoutParams(lp);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color, int position);
    }


    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public rarl colorView;

        public ImageView colorImage;
        public ImageView selectedImage;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.iv_background);
            selectedImage = itemView.findViewById(R.id.iv_selected);
            colorView = itemView.findViewById(R.id.rarl_color);
        }
    }

}

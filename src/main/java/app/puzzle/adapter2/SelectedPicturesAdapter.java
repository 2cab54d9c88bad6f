/*
 * Binds a caller-supplied list of bitmaps to RecyclerView rows, each with a delete icon. The list
 * is held by reference, so getItemCount and each bind read it as it stands at that moment. The
 * first row gets extra start margin and the last row extra end margin. Delete clicks report the
 * row's current adapter position to the AppConfig listener.
 */
package app.puzzle.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import java.util.List;

import app.media.util.DisplayUtil;
import cn.selvorix.R;

public class SelectedPicturesAdapter extends RecyclerView.Adapter<SelectedPicturesAdapter.SelectedPictureViewHolder> {

    public Context context;
    /**
     * Shared with the caller and never copied here.
     */
    public List<Bitmap> bitmaps;

    public SelectedPicturesAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    @NonNull
    public SelectedPictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_selected_pictures, parent, false);

        return new SelectedPictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPictureViewHolder holder, int position) {
        holder.picture.setImageBitmap(bitmaps.get(position));

        // Example with three bitmaps: row 0 gets 16/4dp, row 1 gets 4/4dp and row 2 gets 4/16dp;
        // with one bitmap the first branch wins, so its end margin stays 4dp.
        if (position == 0) {
            setMargins(holder, 16, 4);
        } else if (position == bitmaps.size() - 1) {
            setMargins(holder, 4, 16);
        } else {
            setMargins(holder, 4, 4);
        }

        // 设置删除按钮的点击事件
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not captured at bind time, so it tracks
                    // moves since binding; it can be RecyclerView.NO_POSITION (-1) while the row
                    // is leaving the layout.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public final void setMargins(@NonNull SelectedPictureViewHolder holder, float startDp, float endDp) {
        // Throws ClassCastException unless colorView's layout params are
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        layoutParams.setMarginStart(DisplayUtil.dpToPx(context, startDp));
        layoutParams.setMarginEnd(DisplayUtil.dpToPx(context, endDp));
        holder.colorView.setLayoutParams(layoutParams);
    }

    public static class SelectedPictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView picture;
        public rarl colorView;
        public ImageView deleteIcon;

        public SelectedPictureViewHolder(View itemView) {
            super(itemView);

            picture = itemView.findViewById(R.id.iv_picture);
            colorView = itemView.findViewById(R.id.rarl_color);
            deleteIcon = itemView.findViewById(R.id.iv_icon_delete);
        }
    }

    /**
     * Null until setListener is called; delete clicks are ignored while it is null.
     */
    public AppConfig listener;

    public interface AppConfig {
        void onItemClick(int position);
    }

    public void setListener(AppConfig listener){
        this.listener=listener;
    }

}

/*
 * Builds the fixed tool row shown under the puzzle editor: six tools always, plus a replace tool
 * unless layoutMode is 1, each cell sized to a fraction of the screen width. Binding resolves each
 * tool's string resource and hands that localized text to the listener on tap, so callers identify
 * the tool by its displayed name. The enabled flag greys out and disables only the tools that act
 * on a single piece, and setEnabled rebinds every row so the change shows at once.
 */
package app.puzzle.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.selvorix.R;
import app.media.util.DisplayUtil;

public class BottomEditAdapter extends RecyclerView.Adapter<BottomEditAdapter.BottomEditViewHolder> {

    public List<EditItem> items = new ArrayList<>();
    public int itemWidth;

    public Context context;

    public Boolean enabled = true;

    public OnEditItemClickListener listener;

    public BottomEditAdapter(Context context, int layoutMode) {
        this.context = context;
        items.add(new EditItem(R.string.layout, R.drawable.puzzle_icon_layout));
        items.add(new EditItem(R.string.background, R.drawable.puzzle_icon_backround));
        items.add(new EditItem(R.string.warp_twirl, R.drawable.puzzle_icon_rotate));
        items.add(new EditItem(R.string.mirror, R.drawable.puzzle_icon_mirror));
        items.add(new EditItem(R.string.flip, R.drawable.puzzle_icon_flip));
        items.add(new EditItem(R.string.border, R.drawable.puzzle_icon_border_new));
        // layoutMode 1 drops the replace entry, leaving six items; any other value keeps all
        // seven.
        if (layoutMode != 1) {
            items.add(new EditItem(R.string.replace, R.drawable.puzzle_icon_replace));
        }
        // Each cell is 1/5.8 of the screen width, truncated; on a 1080px-wide screen that is 1080
        // / 5.8 = 186.2, so 186px, letting about five and a half cells show at once.
        itemWidth = (int) (DisplayUtil.getScreenWidth(context) / 5.8);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setListener(OnEditItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BottomEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_bottom_edit, parent, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Overrides the inflated width so every cell uses the width computed in the constructor.
        lp.width = itemWidth;
        view.setLayoutParams(lp);
        return new BottomEditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomEditViewHolder viewHolder, int i) {
        BottomEditAdapter.EditItem item = items.get(i);
        int icon = item.getIconRes();
        viewHolder.iconView.setImageResource(icon);
        final int name = item.getNameRes();
        String text = context.getResources().getString(name);
        viewHolder.nameView.setText(text);
        // The click listener is attached only at bind time, so a listener set after rows are bound
        // reaches them only when those rows are bound again.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(text));
        }
        float alpha = enabled ? 1.0f : 0.5f;
        // Only the piece-specific tools follow the enabled state; the rest stay enabled
        if (name == R.string.warp_twirl || name == R.string.mirror || name == R.string.flip || name == R.string.replace) {
            viewHolder.itemView.setEnabled(enabled);
            viewHolder.itemView.setAlpha(alpha);
        } else {
            viewHolder.itemView.setEnabled(true);
            viewHolder.itemView.setAlpha(1f);
        }


    }


    public static class BottomEditViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public BottomEditViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            iconView = view.findViewById(R.id.iv_icon);
        }
    }

    public interface OnEditItemClickListener {
        void onItemClick(String name);
    }

    /**
     * Pairs a tool's label resource with its icon resource; the label id also decides in
     * onBindViewHolder whether the tool follows the enabled flag.
     */
    public class EditItem {

        public int nameRes;
        public int iconRes;

        public EditItem(int nameRes, int iconRes) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}

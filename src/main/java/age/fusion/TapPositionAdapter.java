/*
 * Backs a RecyclerView grid of FaceTemplate cells, each forced to a square a quarter of the usable
 * screen width, and tracks which cell is selected. The host supplies data through setItems and a
 * listener through setOnPositionSelectedListener. Each bind attaches a click handler that saves
 * the old selection, moves selectedPosition to the tapped row, reports the tap and rebinds every
 * row. selectedPosition is shared state read by bind, getSelectedItem and setCurrentItemSelected,
 * while previousPosition is written only by taps.
 */
package age.fusion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.media.util.DisplayUtil;

/**
 * 位置选择列表适配器
 */
public final class TapPositionAdapter extends RecyclerView.Adapter<TapPositionAdapter.TapPositionViewHolder> {
    public List<? extends FaceTemplate> items;
    /**
     * Starts at 0, so the first row is drawn as selected until something changes it.
     */
    public int selectedPosition;
    public int previousPosition;
    /**
     * Screen width minus 52 dp, split into four cells; for example, a 1080 px screen where 52 dp
     * is 156 px gives (1080 - 156) / 4 = 231 px. It is computed once, when the adapter is created.
     */
    public float itemSize = (DisplayUtil.getScreenWidth(CameraApp.Companion.getContext()) - DisplayUtil.dp2px(CameraApp.Companion.getContext(), 52f)) / 4;
    public OnPositionSelectedListener listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    /**
     * Returns null only when no list has been set; with an empty list, or a selectedPosition past
     * the end, List.get throws IndexOutOfBoundsException instead.
     */
    public final FaceTemplate getSelectedItem() {
        return items == null ? null : items.get(selectedPosition);
    }

    @Override
    public TapPositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Kotlin Intrinsics checks throw NullPointerException on a null argument or a null
        // inflate result, rather than passing it on.
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.sc, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n                .inflate(R.layout.item_tap_position_view, parent, false)");
        // itemSize is truncated to int here, and the holder then applies it to both width and
        // height.
        return new TapPositionViewHolder(view, (int) itemSize);
    }
    public final void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }
    /**
     * Out-of-range indexes are ignored silently with no refresh, while a valid index rebinds every
     * row.
     */
    public final void setSelectedPosition(int index) {
        boolean inRange = index>=0 && index < getItemCount();

        if (inRange) {
            this.selectedPosition = index;
            notifyDataSetChanged();
        }
    }
    public final int getSelectedPosition() {
        return this.selectedPosition;
    }
    @Override
    public void onBindViewHolder(TapPositionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FaceTemplate dataBean =items == null ? null : (FaceTemplate) this.items.get(position);
        if (dataBean == null) {
            return;
        }
        holder.bind(dataBean, this.selectedPosition == position);
        // A new handler is created on each bind and captures this row's position and bean, so a
        // tap reports the values from the most recent bind.
        holder.getContainer().setOnClickListener((View.OnClickListener) (new TapPositionAdapter.OnClickListener(this, position,dataBean)));
    }
    /**
     * selectedPosition and previousPosition are kept as they are, so after a shorter list is set
     * they may point past its end.
     */
    public final void setItems(List<? extends FaceTemplate> listBeans) {
        this.items = listBeans;
        this.notifyDataSetChanged();
    }
    /**
     * Sets the flag on the bean at selectedPosition and refreshes only that row; the selected mark
     * drawn by bind depends on selectedPosition, not on this flag.
     */
    public final void setCurrentItemSelected(boolean isSelected) {
        boolean inRange = selectedPosition >= 0 && this.selectedPosition < this.getItemCount();

        if (inRange) {
            FaceTemplate dataBean =
                    this.items == null ? null : (FaceTemplate) this.items.get(this.selectedPosition);

            if (dataBean == null) {
                return;
            }

            dataBean.setSelected(isSelected);
            this.notifyItemChanged(this.selectedPosition);
        }
    }

    /**
     * Sets the flag on every template and then rebinds all rows, even when no list is set.
     */
    public final void selectAll() {
        if (this.items != null) {
            Iterable iterable = (Iterable) this.items;
            Iterator iterator = iterable.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                FaceTemplate item = (FaceTemplate) element;
                item.setSelected(true);
            }
        }

        this.notifyDataSetChanged();
    }

    
    /**
     * 选中点击事件
     *当前条目 FaceTemplate 数据
     */
    static final class OnClickListener implements View.OnClickListener {
        private final int position;
        private final FaceTemplate dataBean;
        private final TapPositionAdapter  positionAdapter;
        OnClickListener(TapPositionAdapter stickerPagerAdapter, int position, FaceTemplate dataBean) {
            this.positionAdapter = stickerPagerAdapter;
            this.position = position;
            this.dataBean = dataBean;
        }
        public final void onClick(View it) {
            // The chained assignment stores the old selection in both the field and the local
            // before it is overwritten. For example, if row 2 is selected, tapping 2 reports
            // isRepeat true, while tapping 3 reports false and leaves previousPosition at 2.
            int previousPosition =this.positionAdapter.previousPosition = this.positionAdapter.selectedPosition;
            this.positionAdapter.selectedPosition = position;
            OnPositionSelectedListener listener = positionAdapter.listener;
            if (listener != null) {
                listener.onPositionSelected(dataBean, previousPosition == position, position);
            }

            // The refresh runs after the listener, so the listener already sees the new
            // selectedPosition, and any list changes it makes are drawn by this rebind.
            this.positionAdapter.notifyDataSetChanged();
        }
    }

    /**
    * 内部ViewHold
    */
    public static final class TapPositionViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView icon;
        public final View selectedMark;
        public final TextView label;
        public final View badge;
        public TapPositionViewHolder(View view, int itemSize) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View rl_container = view.findViewById(R.id.ajy);
            Intrinsics.checkNotNullExpressionValue(rl_container, "view.findViewById<View>(R.id.rl_container)");
            this.container = rl_container;
            this.icon = view.findViewById(R.id.a19);
            this.selectedMark = view.findViewById(R.id.a1z);
            this.label =view.findViewById(R.id.b0c);
            this.badge = view.findViewById(R.id.a8g);
            // The root's layout params, set because inflate was given the parent, are overwritten
            // so every cell is itemSize square.
            view.getLayoutParams().width = itemSize;
            view.getLayoutParams().height = itemSize;
        }
        public final View getContainer() {
            return this.container;
        }
        public final void bind(FaceTemplate bean, boolean isSelected) {
            Intrinsics.checkNotNullParameter(bean, "bean");
            // Only the row whose position equals the adapter's selectedPosition shows the mark.
            this.selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            this.label.setText(bean.getLabel());
            icon.setImageResource(bean.getIconRes());
            if (isSelected && !bean.isNew()) {
               this.badge.setVisibility(View.GONE);
            } else {
                this.badge.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 选中回调
     */
    public interface OnPositionSelectedListener {
        /**
         * isRepeat is true when the tapped position equals the one that was selected before the
         * tap.
         */
        void onPositionSelected(FaceTemplate bean, boolean isRepeat, int position);
    }
}

/*
 * Supplies a RecyclerView with one color swatch per entry in a list of color ints and tracks which
 * swatch is selected. onCreateViewHolder inflates the item layout and ColorViewHolder finds its
 * TextColorView. onBindViewHolder paints that view, marks it selected when its position equals
 * selectedPosition, and wires a click handler. A click stores the position, redraws every row and
 * reports the color to the ColorSelectListener. selectColor sets the selection from a color value
 * instead of a tap.
 */
package app.font.color.style;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.text.widget.TextColorView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.font.color.ColorSelectListener;

public final class AdManager extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Integer> colors;
    public ColorSelectListener listener;
    /**
     * -1 means no swatch is selected. A valid selection indexes into colors.
     */
    public int selectedPosition = -1;

    @Override
    public int getItemCount() {
        ArrayList<Integer> arrayList = this.colors;
        if (!(arrayList == null || arrayList.isEmpty())) {
            ArrayList<Integer> arrayList2 = this.colors;
            Intrinsics.checkNotNull(arrayList2);
            return arrayList2.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A null entry in the list leaves the swatch unpainted. The swatch can still be selected,
        // but the listener is not told about it.
        if (holder instanceof ColorViewHolder) {
            ArrayList<Integer> arrayList = this.colors;
            Integer num = arrayList == null ? null : arrayList.get(position);
            if (num != null) {
                int intValue = num.intValue();
                TextColorView colorView = ((ColorViewHolder) holder).getColorView();
                if (colorView != null) {
                    colorView.setContentBackgroundColor(intValue);
                }
            }
            TextColorView colorView2 = ((ColorViewHolder) holder).getColorView();
            if (colorView2 != null) {
                colorView2.setSelected(this.selectedPosition == position);
            }
            Integer colorValue = num;
            // The handler keeps the position and color from this bind. The full
            // notifyDataSetChanged rebinds every row, so the previously selected swatch is cleared
            // and each row gets a fresh handler.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View it) {
                        selectedPosition = position;
                        notifyDataSetChanged();

                        if (colorValue != null) {
                            int intValue = colorValue.intValue();
                            ColorSelectListener apiException = listener;
                            if (apiException != null) {
                                apiException.onColorSelected(intValue);
                            }
                        }
                    }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(cn.selvorix.R.layout.font_color_item_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                R.layout.font_color_item_view, parent,\n                false\n            )");
        return new ColorViewHolder(view);
    }

 /**
  * The previously held list is cleared in place before it is replaced, so a caller still holding
  * that list sees it emptied. No redraw is requested here, so the caller must notify the adapter.
  */
 public void setColors(ArrayList<Integer> colors) {
        Intrinsics.checkNotNullParameter(colors, "data");
        ArrayList<Integer> data = this.colors;
        if (data != null) {
            data.clear();
        }
        this.colors = colors;
    }

  /**
   * Scans from the start and selects the first entry equal to color. For [red, blue, red] and red,
   * the selection becomes 0. If nothing matches, the selection is left as it was. The method does
   * not redraw, so it should run before binding or be followed by a notify.
   */
  public void selectColor(@ColorInt final int color) {
        if (getItemCount() <= 0) {
            return;
        }
        ArrayList<Integer> colors = this.colors;
        Intrinsics.checkNotNull(colors);
        int size = colors.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                ArrayList<Integer> arrayList = this.colors;
                Intrinsics.checkNotNull(arrayList);
                Integer curColor = arrayList.get(i);
                if (curColor != null && curColor.intValue() == color) {
                    this.selectedPosition = i;
                    return;
                } else if (i2 > size) {
                    return;
                } else {
                    i = i2;
                }
            }
        }
    }

    public void setListener(ColorSelectListener listener) {
        Intrinsics.checkNotNullParameter(listener, "fontColorSelectListener");
        this.listener = listener;
    }


    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextColorView colorView;

        public final TextColorView getColorView() {
            return this.colorView;
        }

        public ColorViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The item layout must contain a TextColorView with the tc_view id. Otherwise
            // getColorView returns null and binding skips painting.
            this.colorView = (TextColorView) itemView.findViewById(cn.selvorix.R.id.tc_view);

        }
    }


}

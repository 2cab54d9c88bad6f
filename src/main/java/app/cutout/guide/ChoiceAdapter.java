/*
 * Lists selectable panels as title rows, with at most one marked selected at a time. Panels arrive
 * through addItems and are tied to rows through the view tag. A tap, or a call to select, clears
 * the other flags, marks the chosen panel, reports it and then redraws every row. Titles come from
 * each panel's code, which falls into fixed bands; each band picks a base string and may append a
 * number.
 */
package app.cutout.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.reader.ui.pager.ChoiceItem;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {
    /**
     * The adapter keeps no selected index of its own; the selection flags live on these Panel
     * objects.
     */
    public List<Panel> items;
    public ChoiceItem choiceItem;
    public CutoutGuideFragment.PositionListener positionListener;

    public ChoiceAdapter() {
        items = new ArrayList<>();
    }

    public static ChoiceItem getChoiceItem(ChoiceAdapter adapter) {
        return adapter.choiceItem;
    }

    public static CutoutGuideFragment.PositionListener getPositionListener(ChoiceAdapter adapter) {
        return adapter.positionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is only one view type.
        return 0;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.r2, parent, false);
        return new ChoiceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by reference, not equals, and fires the position listener only for the match. If the
     * panel is absent, every item ends up unselected and no callback fires. Unlike a tap, this
     * never notifies the ChoiceItem.
     */
    public void select(Panel panel) {
        for (int i = 0; i < items.size(); i++) {
            Panel p = items.get(i);
            if (p == panel) {
                p.setSelected(true);
                if (positionListener != null)
                    positionListener.onPositionSelected(i);
            } else {
                p.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setPositionListener(CutoutGuideFragment.PositionListener listener) {
        this.positionListener = listener;
    }

    public void setChoiceItem(ChoiceItem choiceItem) {
        this.choiceItem = choiceItem;
    }

    public void addItems(List<Panel> panels) {
        items.addAll(panels);
        notifyDataSetChanged();
    }

    /**
     * Also compares by reference. A panel that is not in the list gives 0, the same result as the
     * first row.
     */
    public int indexOf(Panel panel) {
        for (int i = 0; i < items.size(); i++) {
            Panel p = items.get(i);
            if (p == panel)
                return i;
        }
        return 0;
    }

    /**
     * Only resets the flags; it neither redraws nor notifies, so callers must refresh the list
     * themselves.
     */
    public void clearSelection() {
        for (Panel panel : items) {
            panel.setSelected(false);
        }
    }

    public class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView iconView;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.b0d);
            iconView = itemView.findViewById(R.id.a0p);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Panel panel = (Panel) v.getTag();
            int index = indexOf(panel);
            // The tapped panel is assumed to be in the list, since only bound rows carry a Panel
            // tag.
            clearSelection();
            panel.setSelected(true);
            if (choiceItem != null) {
                choiceItem.onItemSelected(panel);
            }
            if (positionListener != null)
                positionListener.onPositionSelected(index);
            // Refreshes the whole list so the previously selected row also redraws as unselected.
            notifyDataSetChanged();
        }

        public final String resolveText(int res) {
            // A zero resource id falls back to the default title
            if (res == 0) {
                return itemView.getContext().getResources().getString(R.string.aab);
            } else {
                return itemView.getContext().getResources().getString(res);
            }
        }

        // Codes above each base value get their offset from it appended to the title
        public final String formatText(int code, int rawRes) {
            // Bands are tested from the highest base down, so a code takes the first base it
            // reaches. For 21452, delta is 2, bumped to 3, giving the a1q title plus " 3". For
            // 21450 itself, delta is 0, so the bare title is returned.
            if (code >= 21450) {
                int delta = code - 21450;
                if (delta > 0) {
                    delta = delta + 1;
                    return resolveText(R.string.a1q) + " " + delta;
                } else {
                    return resolveText(R.string.a1q);
                }

            } else if (code >= 21400) {
                int delta = code - 21400;
                if (delta > 0) {
                    delta = delta + 1;
                    return resolveText(R.string.a14) + " " + delta;
                } else {
                    return resolveText(R.string.a14);
                }
            } else if (code >= 21350) {
                int delta = code - 21350;
                if (delta > 0) {
                    delta = delta + 1;
                    return resolveText(R.string.am1) + " " + delta;
                } else {
                    return resolveText(R.string.am1);
                }

            } else if (code >= 21300) {
                // From this band down the offset is appended without the bump, so 21302 yields the
                // alh title plus " 2".
                int delta = code - 21300;
                if (delta > 0) {
                    return resolveText(R.string.alh) + " " + delta;
                } else {
                    return resolveText(R.string.alh);
                }

            } else if (code >= 21250) {
                int delta = code - 21250;
                if (delta > 0) {
                    return resolveText(R.string.alj) + " " + delta;
                } else {
                    return resolveText(R.string.alj);
                }

            } else if (code >= 21200) {
                int delta = code - 21200;
                if (delta > 0) {
                    return resolveText(R.string.s4) + " " + delta;
                } else {
                    return resolveText(R.string.s4);
                }
            } else if (code >= 21150) {
                int delta = code - 21150;
                if (delta > 0) {
                    return resolveText(R.string.aab) + " " + delta;
                } else {
                    return resolveText(R.string.aab);
                }
            } else if (code > 21101) {
                return resolveText(R.string.cq);

            } else {
                // Codes of 21101 and below use the panel's own title resource; a resource of 0
                // falls back to the default title in resolveText.
                return resolveText(rawRes);
            }
        }

        public void bind(Panel panel) {
            // For codes of 21450 and above, only a BasePanel gets a new title, built from its own
            // code and text resource. Other panel types keep the title and icon visibility the
            // recycled row last showed.
            if (panel.getData().code >= 21450) {
                if (panel instanceof BasePanel) {
                    BasePanel item = (BasePanel) panel;
                    String title = formatText(item.getCode(), item.getTextRes());
                    titleView.setText(title);
                    iconView.setVisibility(View.VISIBLE);
                }
            } else {
                String title = formatText(panel.getData().code, panel.getData().titleRes);
                titleView.setText(title);
                // Below 21450 the icon is shown only for code 21102 and hidden for every other
                // code, so a reused row never keeps an icon from its last bind.
                if (panel.getData().code == 21102) {
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
            // Copies the panel's flag onto both views so the row's selected look always matches
            // its current state.
            iconView.setSelected(panel.isSelected());
            titleView.setSelected(panel.isSelected());
            itemView.setTag(panel);
        }
    }

}

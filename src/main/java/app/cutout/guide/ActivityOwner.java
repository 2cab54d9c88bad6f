/*
 * Shows a fixed list of effect entries, each as a row with a title and an icon. The constructor
 * creates the entries once, and each row keeps its entry in the view tag. A tap reads that tag
 * back, wraps it in a SimplePanel for the EffectItemListener, raises a stored count to at least
 * three and then runs the optional Builder callback.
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

import app.panel.core.simple.SimplePanel;
import app.panel.params.EffectParams;
import app.reader.ui.pager.EffectItemListener;
import app.studio.editor.main.ui.sticker.AdContainer;
import app.util.date.SubscribePrefs;

/**
 * Items are never added or removed after construction, so positions stay the same for the
 * adapter's whole life.
 */
public class ActivityOwner extends RecyclerView.Adapter<ActivityOwner.ItemHolder> {
    /**
     * Width in pixels applied to every inflated row, replacing the width the layout declares.
     */
    public int itemWidth;
    public List<EffectParams> items;
    public EffectItemListener listener;
    public Builder callback;

    public interface Builder {
        void onConfirm();
    }

    public ActivityOwner(int itemWidth) {
        this.itemWidth = itemWidth;
        items = new ArrayList<>();
        // The order of the adds fixes the row order. With showExtra false there are three rows,
        // and the last entry moves from position 3 to position 2.
        EffectParams ex = new EffectParams(23103);
        ex.titleRes = R.string.ajv;
        ex.iconRes = R.drawable.ah_;
        items.add(ex);

        EffectParams ed = new EffectParams(23104);
        ed.titleRes = R.string.am1;
        ed.iconRes = R.drawable.aha;
        items.add(ed);

        if (AdContainer.showExtra) {
            EffectParams eb = new EffectParams(23105);
            eb.titleRes = R.string.alj;
            eb.iconRes = R.drawable.ahc;
            items.add(eb);
        }

        EffectParams ee = new EffectParams(23107);
        ee.titleRes = R.string.s4;
        ee.iconRes = R.drawable.ahd;
        items.add(ee);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_, parent, false);
        // The row is inflated with its parent but not attached, so its params are
        // RecyclerView.LayoutParams, which this cast depends on.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        lp.width = itemWidth;
        v.setLayoutParams(lp);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(EffectItemListener listener) {
        this.listener = listener;
    }

    public void setCallback(Builder callback) {
        this.callback = callback;
    }

    /**
     * These static accessors let a holder read the adapter's listener and callback at click time,
     * so setters called after binding still take effect.
     */
    public static EffectItemListener getListener(ActivityOwner adapter) {
        return adapter.listener;
    }

    public static Builder getCallback(ActivityOwner adapter) {
        return adapter.callback;
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView iconView;

        public ItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.b0d);
            iconView = itemView.findViewById(R.id.a05);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is not null-checked, so setListener must be called before any row can
            // be tapped.
            getListener(ActivityOwner.this).onItemSelected(new SimplePanel((EffectParams) v.getTag()));
            // Raises the stored count to 3 when it is lower and leaves higher values alone: 1
            // becomes 3, and 5 stays 5.
            if (SubscribePrefs.Limit.getCount(titleView.getContext()) < 3)
                SubscribePrefs.Limit.setCount(titleView.getContext(), 3);
            // The callback is optional and runs only after the listener has heard of the choice.
            if (getCallback(ActivityOwner.this) != null)
                getCallback(ActivityOwner.this).onConfirm();
        }

        public void bind(EffectParams panel) {
            titleView.setText(panel.titleRes);
            iconView.setImageResource(panel.iconRes);
            itemView.setTag(panel);
        }
    }

}

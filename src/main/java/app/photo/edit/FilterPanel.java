/*
 * Hosts a horizontal strip of panel tabs above a container that shows the chosen panel's view.
 * Panels enter through addPanel into the inner adapter; a tapped tab hands its Panel to the
 * listener set in initViews. showPanel then swaps the container's contents, moves the selection
 * flags and rebinds the strip so tab colours follow. currentPanel is the shared state that
 * onResume, reset and isCurrentPanel act on. initViews must run before showPanel or the visibility
 * helpers, because they use the views it looks up.
 */
package app.photo.edit;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import app.panel.core.Panel;
import app.menu.items.ItemProvider;
import app.reader.ui.pager.ChoiceItem;
import app.panel.core.BasePanel;
import app.ui.editor.screen.filter.provider.ProviderResolver;
import app.media.util.DisplayUtil;
import app.panel.params.EffectParams;
import app.ui.effect.panel.AdjustPanelView;

public class FilterPanel extends BasePanel<ChoiceItem> {
    public RecyclerView recyclerView;
    public FrameLayout panelContainer;
    public FrameLayout hiddenContainer;
    public PanelAdapter adapter;
    /**
     * Maps a panel's menu entry to an ItemProvider, which showPanel hands to adjust panels.
     */
    public ProviderResolver itemProvider;
    /**
     * The panel whose view is in panelContainer; it stays null until showPanel is first called
     * with a non-null panel.
     */
    public Panel currentPanel;

    public FilterPanel(ProviderResolver itemProvider) {
        this.itemProvider = itemProvider;
        adapter = new PanelAdapter();
    }

    @Override
    public void onResume() {
        if(currentPanel != null) {
            currentPanel.onResume();
        }
    }

    @Override
    public int getPanelHeight(View rootView) {
        Context context = rootView.getContext();
        Resources resources = context.getResources();
        // The two dimensions are added before the cast, so their fractional pixels combine before
        // truncation: for example, 48.5 + 60.5 gives 109, not 108.
        return (int)(resources.getDimension(R.dimen.cc) + resources.getDimension(R.dimen.cd));
    }

    @Override
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.f2);
        panelContainer = rootView.findViewById(R.id.a9l);
        hiddenContainer = rootView.findViewById(R.id.ar3);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener is attached after the adapter, but clicks before this do nothing because
        // onClick checks for null.
        adapter.setListener(operation);
    }

    public void hideRecyclerView() {
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.z0;
    }

    @Override
    public void reset() {
        if(currentPanel != null) {
            currentPanel.reset();
        }
    }

    public void showPanel(Panel panel) {
        recyclerView.setVisibility(View.VISIBLE);
        panelContainer.setVisibility(View.VISIBLE);
        // Any call, even with null, makes the strip and the panel container visible and empties
        // the hidden container.
        hiddenContainer.setVisibility(View.INVISIBLE);
        hiddenContainer.removeAllViews();

        if(panel == null) {
            return;
        }

        panel.setSelected(true);
        // Choosing the panel already shown only resumes it, so its view and state are kept.
        if(currentPanel == panel) {
            currentPanel.onResume();
            return;
        }

        if(currentPanel != null) {
            currentPanel.setSelected(false);
            // The old panel is reset only when the new one stands for a different menu entry; with
            // the same id, its adjustments survive the switch.
            if(dataOf(currentPanel).id != dataOf(panel).id) {
                currentPanel.reset();
            }
        }

        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        ItemProvider provider = itemProvider.resolve(dataOf(panel));
        // Only AdjustPanelView receives a provider; if resolve returns null, any provider set on
        // an earlier show stays.
        if(provider != null && panel instanceof AdjustPanelView) {
            ((AdjustPanelView) panel).dataProvider = provider;
        }
        panelContainer.removeAllViews();
        View panelView = panel.createView(inflater);
        if(panelView != null) {
            ViewParent parent = panelView.getParent();
            // A View can have only one parent, and addView fails otherwise, so a view kept from an
            // earlier show is detached first; this clears every child of the old parent, not just
            // this view.
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeAllViews();
            }
            panelContainer.addView(panelView);
        }
        currentPanel = panel;
        if(adapter != null) {
            // A full rebind recolours every tab from its new selection flag.
            adapter.notifyDataSetChanged();
        }
    }

    public Panel getCurrentPanel() {
        return currentPanel;
    }

    public void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    public boolean isCurrentPanel(Panel currentPanel) {
        // A panel counts as current only while the container is visible, so hiding the container
        // makes this false even for currentPanel.
        if(panelContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        return this.currentPanel == currentPanel;
    }

    public void addPanel(Panel panel) {
        adapter.addPanel(panel);
    }

    // the menu entry a tab's panel stands for (BasePanel.bind)
    public static EffectParams dataOf(Panel panel) {
        return ((BasePanel<?>) panel).model;
    }

    public static class PanelAdapter extends RecyclerView.Adapter<PanelAdapter.PanelViewHolder> {
        public class PanelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView titleView;

            public PanelViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.b2x);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The tag set in bind maps the tapped row back to its Panel.
                Panel item = (Panel)view.getTag();
                if(listener != null) {
                    listener.onPanelSelected(item);
                }
            }

            public void bind(Panel item) {
                // Tab colour follows the panel's own selected flag, which showPanel sets and
                // clears.
                if(item.isSelected()) {
                    titleView.setTextColor(titleView.getResources().getColor(R.color.f7));
                } else {
                    titleView.setTextColor(titleView.getResources().getColor(R.color.d4));
                }

                titleView.setText(dataOf(item).titleRes);
                itemView.setTag(item);
            }
        }

        public List<Panel> panels = new ArrayList<>();
        public ChoiceItem listener;
        /**
         * Screen width divided by four, for example 1080 px gives 270 px per tab; it is computed
         * once, when the adapter is built.
         */
        public int itemWidth;

        public PanelAdapter() {
            // Four tabs fit across the screen
            itemWidth = (int)(DisplayUtil.getScreenWidth(CameraApp.getGlobalContext()) / 4f);
        }

        @Override
        public PanelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cy, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Replaces the inflated width so that every tab takes itemWidth.
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
            return new PanelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PanelViewHolder holder, int position) {
            holder.bind(panels.get(position));
        }

        @Override
        public int getItemCount() {
            return panels.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        public void setListener(ChoiceItem listener) {
            this.listener = listener;
        }

        public void addPanel(Panel panel) {
            // Every add rebinds the whole strip; nothing checks for duplicates, so adding the same
            // panel twice shows two tabs.
            panels.add(panel);
            this.notifyDataSetChanged();
        }
    }
}

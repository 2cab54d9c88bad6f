/*
 * Shows a horizontal strip of panel items and a container that holds the view of the panel picked
 * from it. Panels are added to the adapter's list in strip order. Tapping an item passes that
 * item's Panel to the callback handed to the adapter in initViews. showPanel then swaps the
 * container's content, resets the panel it replaces, and rebinds the strip so every item redraws
 * its selected or unselected look. initViews must run before showPanel or isShowing, because both
 * use the views it looks up.
 */
package app.camera.edit.panel.strip.panel;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import app.media.util.DisplayUtil;
import app.camera.edit.panel.base.listener.AdEventCallback;
import app.camera.edit.panel.base.tool.view.AppConfig;
import app.menu.registry.MenuRegistry;
import app.feature.common.Page;
import app.panel.core.Panel;

public class StripPanel extends AppConfig<AdEventCallback> {

    /**
     * Holds the shown panel's view; its visibility alone decides whether isShowing can return
     * true.
     */
    public FrameLayout container;
    /**
     * Hidden and emptied on every showPanel call, even when the panel passed in is null.
     */
    public FrameLayout secondaryContainer;
    public MenuRegistry menuRegistry;
    /**
     * Compared by reference in isShowing and showPanel, not by the panel's info id.
     */
    @Nullable
    public Panel shownPanel;
    @Nullable
    public Panel currentPanel;
    public RecyclerView recyclerView;
    public Builder adapter;

    /**
     * The adapter is built here, so addPanel works before initViews has run.
     */
    public StripPanel(MenuRegistry BidResult) {
        this.menuRegistry = BidResult;
        this.adapter = new Builder();
    }

    @Override
    public void onResume() {
        if (currentPanel != null) {
            currentPanel.onResume();
        } else if (shownPanel != null) {
            shownPanel.onResume();
        }
    }

    @Override
    public int getPanelPadding(View view) {
        // Sums the two pixel dimensions first and truncates only the total to int.
        Resources resources = view.getContext().getResources();
        float dimension2 = resources.getDimension(R.dimen.cc);
        return (int) (dimension2 + resources.getDimension(R.dimen.cd));
    }

    @Override
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.f2);
        container = rootView.findViewById(R.id.a9l);
        secondaryContainer = rootView.findViewById(R.id.ar3);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        this.adapter.setCallback(this.overlayBitmap);
    }

    @Nullable
    public Panel getCurrentPanel() {
        return currentPanel;
    }

    @Override
    public void reset() {
        if (shownPanel != null) {
            shownPanel.reset();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.y4;
    }

    /**
     * With a null argument this returns true only while the container is visible and no panel has
     * been shown.
     */
    public boolean isShowing(@Nullable Panel panel) {
        if (this.container.getVisibility() != View.VISIBLE) {
            return false;
        }
        return shownPanel == panel;
    }

    @Nullable
    public Panel getShownPanel() {
        return shownPanel;
    }

    /**
     * A null panel still makes the strip and container visible and clears the secondary container,
     * but keeps the old shownPanel and its view.
     */
    public void showPanel(Panel panel) {
        if (currentPanel != null) {
            currentPanel.reset();
            currentPanel = null;
        }
        recyclerView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        secondaryContainer.setVisibility(View.INVISIBLE);
        secondaryContainer.removeAllViews();
        if (panel == null) {
            return;
        }
        panel.setActive(true);
        // Showing the same panel again only resumes it; its view is not re-created.
        if (shownPanel == panel) {
            shownPanel.onResume();
            return;
        }
        if (shownPanel != null) {
            shownPanel.setActive(false);
            // Only a panel with a different info id is reset, so a distinct Panel object that
            // shares the id keeps its state.
            if (shownPanel.getInfo().id != panel.getInfo().id) {
                shownPanel.reset();
            }
        }
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());

        Page page = menuRegistry.findPage(panel.getInfo());
        if (page != null) {
            panel.setPage(page);
        }
        container.removeAllViews();
        View view = panel.createView(inflater);
        if (view != null) {
            // Detach the view from a previous parent before adding it here
            ViewParent viewParent = view.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) viewParent;
                // addView would throw if the view still had a parent; this also clears every other
                // child of that old parent.
                parent.removeAllViews();
            }
            container.addView(view);
        }
        this.shownPanel = panel;
        // Rebinding every item lets each one re-read isSelected after the setActive calls above.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void hideContainer() {
        container.setVisibility(View.INVISIBLE);
    }

    public void addPanel(Panel panel) {
        this.adapter.addPanel(panel);
    }


    public static class Builder extends RecyclerView.Adapter<Builder.AdRecordBuilder> {
        /**
         * Keeps insertion order, which is the strip order; the same panel can be added twice.
         */
        public List<Panel> panels = new ArrayList<>();
        public int itemWidth;
        /**
         * Collects each new holder's ImageView once; it is never read in this adapter.
         */
        public ArrayList<View> imageViews = new ArrayList<>();
        public AdEventCallback callback;

        public Builder() {
            // Items are sized so that about 4.8 of them fit across the screen
            itemWidth = (int) (DisplayUtil.getScreenWidth(CameraApp.getGlobalContext()) / 4.8);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return panels.size();
        }

        @NonNull
        @Override
        public Builder.AdRecordBuilder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.y3, parent, false);
            // The cast works because inflating with the RecyclerView as parent gives
            // RecyclerView.LayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            rootView.setLayoutParams(layoutParams);
            return new AdRecordBuilder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull Builder.AdRecordBuilder holder, int position) {
            holder.bind(panels.get(position));
        }

        public void setCallback(AdEventCallback ads) {
            callback = ads;
        }

        public void addPanel(Panel panel) {
            panels.add(panel);
            notifyDataSetChanged();
        }

        public class AdRecordBuilder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView titleView;
            public ImageView imageView;

            public AdRecordBuilder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.a00);
                titleView = itemView.findViewById(R.id.b0c);
                itemView.setOnClickListener(this);
                if (!imageViews.contains(imageView)) {
                    imageViews.add(imageView);
                }

            }

            @Override
            public void onClick(View v) {
                Panel page = (Panel) v.getTag();
                if (callback != null) {
                    callback.onItemClick(page);
                }
            }

            public void bind(Panel page) {
                // A selected panel gets its selectedIcon and the es colour; any other panel gets
                // its normal icon and the si colour.
                if (page.isSelected()) {
                    imageView.setImageResource(page.getInfo().selectedIcon);
                    int hashColor = itemView.getContext().getResources().getColor(R.color.es);
                    titleView.setTextColor(hashColor);
                } else {
                    imageView.setImageResource(page.getInfo().icon);
                    int hashColor = itemView.getContext().getResources().getColor(R.color.si);
                    titleView.setTextColor(hashColor);
                }
                titleView.setText(page.getInfo().title);
                // onClick reads this tag, so the click always reports the panel most recently
                // bound to this holder.
                itemView.setTag(page);
            }
        }
    }
}

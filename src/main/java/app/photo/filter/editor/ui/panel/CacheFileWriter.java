/*
 * Shows a horizontal strip of panel tabs in a RecyclerView and puts the chosen panel's view into
 * one of two FrameLayouts: contentContainer for ordinary panels, or overlayContainer for an
 * overlay that hides the strip and the content area. showPanel and showOverlayPanel reset the
 * panel they displace, apply the Page that mainMenu returns for the new panel, inflate its view
 * and add it to their container. Tab clicks in the nested Builder adapter go to the inherited
 * overlayBitmap callback, and selectPanel uses the same callback. onInitView fills the view
 * fields, so it must run before any show, hide or select call.
 */
package app.photo.filter.editor.ui.panel;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import app.core.config.Page;
import app.panel.core.Panel;
import app.photo.filter.editor.common.base.view.AppConfig;
import app.photo.filter.editor.common.callback.AdEventCallback;
import app.gl.transition.MainMenu;
import app.media.util.DisplayUtil;

public class CacheFileWriter extends AppConfig<AdEventCallback> {
    public RecyclerView recyclerView;
    public FrameLayout contentContainer;
    public FrameLayout overlayContainer;
    public CacheFileWriter.Builder adapter;
    /**
     * currentPanel owns the view in contentContainer; overlayPanel is non-null only while an
     * overlay is shown.
     */
    public Panel currentPanel;
    public Panel overlayPanel;
    public MainMenu mainMenu;

    public CacheFileWriter(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
        this.adapter = new CacheFileWriter.Builder();
    }

    @Override
    public void onResume() {
        // Only one panel is resumed, and an open overlay wins over the content panel it covers.
        if (overlayPanel != null) {
            overlayPanel.onResume();
        } else if (currentPanel != null) {
            currentPanel.onResume();
        }
    }

    public void showPanel(Panel panel) {

        // Any overlay is closed first, so a null argument only restores the strip and content area
        // and leaves the current panel's view in place.
        if (overlayPanel != null) {
            overlayPanel.reset();
            overlayPanel = null;
        }
        recyclerView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
        overlayContainer.setVisibility(View.INVISIBLE);
        overlayContainer.removeAllViews();
        if (panel == null) {
            return;
        }

        // Choosing the shown panel again skips inflation and only resumes it.
        if (currentPanel == panel) {
            currentPanel.onResume();
            return;
        }
        // The old panel is reset only when its data id differs, so a different Panel object with
        // the same id replaces the view without resetting the old one.
        if (currentPanel != null && currentPanel.getData().id != panel.getData().id) {
            currentPanel.reset();
        }
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        Page data = mainMenu.getPage(panel.getData());
        // With no Page from mainMenu, the panel keeps whatever page it already has.
        if (data != null) {
            panel.setPage(data);
        }
        contentContainer.removeAllViews();
        View view = panel.createView(inflater);
        if (null != view) {
            // A panel may hand back a view that is still attached elsewhere, and addView throws if
            // the child has a parent, so that parent is emptied first.
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            contentContainer.addView(view);
        }
        // currentPanel is updated even when createView returned no view.
        currentPanel = panel;


    }


    @Override
    public int getItemSpacing(View view) {
        Resources resources = view.getContext().getResources();
        // The two dimensions are added before truncation, so 8.5 and 4.5 give 13 and 8.6 and 4.6
        // also give 13.
        return (int) (resources.getDimension(R.dimen.cc) + resources.getDimension(R.dimen.cd));
    }

    public void showOverlayPanel(Panel overlayPanel) {
        recyclerView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        // currentPanel is reset but kept, so a later showPanel with the same panel takes the
        // resume-only branch.
        if (currentPanel != null) {
            currentPanel.reset();
        }
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        Page data = mainMenu.getPage(overlayPanel.getData());
        if (data != null) {
            overlayPanel.setPage(data);
        }
        overlayContainer.removeAllViews();
        View view = overlayPanel.createView(inflater);
        if (null != view) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }

            overlayContainer.addView(view);
            // The overlay container becomes visible only when a view was produced, but
            // overlayPanel is recorded either way.
            overlayContainer.setVisibility(View.VISIBLE);
        }

        this.overlayPanel = overlayPanel;
    }

    public void hideRecyclerView() {
        recyclerView.setVisibility(View.GONE);
    }

    public Panel getOverlayPanel() {
        return overlayPanel;
    }


    @Override
    public int getLayoutId() {
        return R.layout.nd;
    }

    @Override
    public void onInitView() {
        recyclerView = rootView.findViewById(R.id.f2);
        contentContainer = rootView.findViewById(R.id.a9l);
        overlayContainer = rootView.findViewById(R.id.ar3);

        // A horizontal, non-reversed layout for the tab strip.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This lets addPanel scroll the strip to a preset item as it arrives.
        Builder.attachPositionListener(adapter, position -> recyclerView.scrollToPosition(position));
        adapter.setListener(overlayBitmap);

    }

    public Panel getCurrentPanel() {
        return currentPanel;
    }

    public boolean isCurrentPanel(Panel panel) {
        // The result is false while an overlay or hideContentContainer hides the content area,
        // even if the panel matches.
        if (contentContainer.getVisibility() != View.VISIBLE)
            return false;
        return currentPanel == panel;
    }

    @Override
    public void reset() {
        // Only the content panel is reset here, not an open overlay.
        if (currentPanel != null) {
            currentPanel.reset();
        }
    }


    public CacheFileWriter.Builder getAdapter() {
        return adapter;
    }

    public void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * A linear search picks the first panel with this id; if there is none, or no callback is set,
     * nothing happens and nothing scrolls.
     */
    public void selectPanel(int panelId) {
        if (adapter != null) {
            List<Panel> panels = adapter.getPanels();
            Panel target = null;
            int index = 0;
            for (int i = 0; i < panels.size(); i++) {
                if (panels.get(i).getData().id == panelId) {
                    target = panels.get(i);
                    index = i;
                    break;
                }
            }
            if (target != null) {
                if (overlayBitmap != null) {
                    overlayBitmap.onPanelSelected(target);
                    recyclerView.scrollToPosition(index);
                }

            }
        }
    }

    public void hideContentContainer() {
        contentContainer.setVisibility(View.INVISIBLE);
    }

    public void addPanel(Panel panel) {
        adapter.addPanel(panel);
    }


    /**
     * Adapter with one fixed-width tab per Panel, in the order addPanel received them.
     */
    public static class Builder extends RecyclerView.Adapter<Builder.Holder> {

        /**
         * Gets the icon of each new holder, so it grows with the number of holders created.
         */
        public ArrayList<View> itemViews = new ArrayList<>();
        /**
         * A one-shot flag that is cleared once the preset tab has been clicked automatically.
         */
        public boolean isLoaded = true;
        public List<Panel> panels = new ArrayList<>();
        public AdEventCallback listener;
        public int itemWidth;
        public boolean autoScroll;
        public int selectedId;

        /**
         * With a 1080 px wide screen and 10 dp equal to 30 px, the width is 1050 / 6.5 = 161.5,
         * stored as 161.
         */
        public Builder() {
            // about 6.5 items fit across the screen width
            itemWidth = (int) ((DisplayUtil.getScreenWidth(CameraApp.getGlobalContext())
                    - DisplayUtil.dipToPx(CameraApp.getGlobalContext(), 10.0F)) / 6.5);
        }

        @Override
        public int getItemCount() {
            return panels.size();
        }

        @Override
        public int getItemViewType(int position) {

            return 0;
        }

        @NonNull
        @Override
        public CacheFileWriter.Builder.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View itemView = LayoutInflater.from(context).inflate(R.layout.nc, parent, false);
            // The cast works because inflating with the parent RecyclerView gives its
            // LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);
            return new CacheFileWriter.Builder.Holder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull CacheFileWriter.Builder.Holder holder, int position) {

            holder.bind(panels.get(position));
        }

        /**
         * notifyDataSetChanged rebinds every tab; if the new panel has the preset id, the strip
         * scrolls to it at the last index.
         */
        public void addPanel(Panel panel) {
            panels.add(panel);
            notifyDataSetChanged();
            if (autoScroll) {
                if (panel.getData().id == selectedId) {
                    if (positionListener != null && panels.size() > 0)
                        positionListener.onPosition(panels.size() - 1);
                }
            }


        }

        public List<Panel> getPanels() {
            return panels;
        }

        /**
         * Must be called before the preset panel is added and bound, since addPanel and bind read
         * these values at that time.
         */
        public void setSelection(int itemId, boolean autoScroll) {
            this.selectedId = itemId;
            this.autoScroll = autoScroll;
        }


        public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView label;
            public ImageView icon;

            public Holder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.a00);
                label = itemView.findViewById(R.id.b0c);
                itemView.setOnClickListener(this);
                if (!itemViews.contains(icon)) {
                    itemViews.add(icon);
                }

            }

            @Override
            public void onClick(View v) {
                // The panel comes from the tag set in bind, because recycled holders change
                // position.
                Panel panel = (Panel) v.getTag();
                if (listener != null)
                    listener.onPanelSelected(panel);
            }


            public void bind(Panel panel) {
                // Selected panels get their selected icon and color c1, the others their normal
                // icon and color gn.
                if (panel.isSelected()) {
                    icon.setImageResource(panel.getData().selectedImageRes);
                    label.setTextColor(itemView.getContext().getResources().getColor(R.color.c1));
                } else {
                    icon.setImageResource(panel.getData().imageRes);
                    int color = itemView.getContext().getResources().getColor(R.color.gn);
                    label.setTextColor(color);
                }

                label.setText(panel.getData().title);
                itemView.setTag(panel);
                // select the preset item once, after the list has been laid out
                if (autoScroll && isLoaded && selectedId == panel.getData().id) {
                    // The delayed performClick goes through onClick to the listener like a user
                    // tap, and clearing isLoaded stops later rebinds from clicking again.
                    itemView.postDelayed(itemView::performClick, 500L);
                    isLoaded = false;
                }


            }
        }

        public final void setPositionListener(PositionListener positionListener) {
            this.positionListener = positionListener;
        }

        /**
         * onInitView sets this through attachPositionListener, and it stays null until then.
         */
        public PositionListener positionListener;


        public static void attachPositionListener(CacheFileWriter.Builder adapter, PositionListener positionListener) {
            adapter.setPositionListener(positionListener);
        }

        public void setListener(AdEventCallback overlayBitmap) {
            this.listener = overlayBitmap;
        }


        public interface PositionListener {
            void onPosition(int position);
        }
    }
}

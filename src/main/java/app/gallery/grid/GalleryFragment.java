/*
 * Shows a horizontal strip with one panel for each child entry of the selected EffectParams.
 * refresh rebuilds the strip from sessionHolder: it looks up the album for the selection, then
 * creates a panel for each child and attaches that child's own album. It runs on resume, on
 * recycler setup and when a different selection arrives. Clicks come back through onPanelChanged,
 * which tells the current Album operation to select the panel and then redraws every item.
 */
package app.gallery.grid;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.cache6.SessionHolder;
import app.media.util.DisplayUtil;
import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.panel.core.PanelListener;
import app.editor.ui.effect.filter.album.Album;
import app.panel.effect.EffectParams;

public class GalleryFragment extends BasePanel<Album> implements PanelListener {

    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    public EffectParams selected;
    public SessionHolder sessionHolder;

    @Override
    public int getLayoutId() {
        return R.layout.rg;
    }

    public GalleryFragment(SessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public void onPause() {

    }

    @Override
    public int getSpacing(View root) {
        // Returns 64 dp converted to pixels for this context.
        return DisplayUtil.dp2px(root.getContext(), 64f);
    }

    @Override
    public void setParams(EffectParams data) {
        super.setParams(data);
    }

    public void onSelectionChanged() {

    }


    @Override
    public void onPanelChanged(Panel method) {
        // With no operation the choice is not recorded and nothing is redrawn, but
        // onSelectionChanged still runs.
        if (operation != null) {
            ((Album) this.operation).select(method);
            adapter.notifyDataSetChanged();
        }
        onSelectionChanged();
    }

    @Override
    public void setupRecycler() {
        recyclerView = rootView.findViewById(R.id.ain);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter outlives view recreation, so the width is fixed the first time; a 1080 px
        // wide screen gives 1080 / 4.5 = 240 px per item.
        if (adapter == null) {
            // 4.5 items fit across the screen width
            int width = (int) (DisplayUtil.getScreenWidth(rootView.getContext()) / 4.5);
            adapter = new GalleryAdapter(width);
        }
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        refresh();
    }

    public void setSelected(EffectParams effectParams) {
        // This is a reference comparison: the same object skips the rebuild, while an equal but
        // distinct instance triggers it.
        if (selected == effectParams) {
            return;
        }
        selected = effectParams;
        refresh();
    }

    @Override
    public void reset() {
        if (adapter != null) {
            adapter.setListener(null);
        }
    }

    /**
     * This only stores the flag; it becomes visible after the next bind, for example after
     * notifyAdapter.
     */
    public void setLoadingState(boolean loadingState) {
        if (adapter != null) {
            adapter.setLoading(loadingState);
        }
    }

    public final void refresh() {
        if (selected == null) {
            return;
        }
        // When no album is found, the previously set album stays in place.
        Album album = (Album) sessionHolder.getAlbum(selected);
        if (album != null) {
            setAlbum(album);
        }
        if (adapter != null && selected != null) {
            // The list is cleared first, so a selection whose items are null ends with an empty
            // strip.
            adapter.clear();
            List<EffectParams> items = selected.items;
            if (items != null) {
                List<Panel> targetItems = new ArrayList<>();
                for (EffectParams item : items) {
                    Panel panel = sessionHolder.createPanel(item);
                    panel.setAlbum(sessionHolder.getAlbum(item));
                    targetItems.add(panel);
                }
                // The whole batch is added with a single redraw, not one redraw per child.
                adapter.addItems(targetItems);
            }
        }

    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

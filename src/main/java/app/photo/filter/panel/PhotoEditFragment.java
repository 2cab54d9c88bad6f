package app.photo.filter.panel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.config.loader.VipBuyLauncher;
import app.download.ui.contract.DownloadItem;
import app.editor.core.page.main.CompletionCallback;
import app.editor.core.page.main.SnapEditPresenter;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.photo.filter.panel.action.dispatch.AdEventDispatcher;
import app.photo.filter.panel.ui.edit.filterlist.AppContext;
import app.photo.filter.panel.ui.edit.header.HeaderPanel;
import com.bramerel.edit.free.view.CameraXView;

/**
 * The photo editor's page with its panels: the filter button opens the filter panel under the
 * photo and the header panel above it; a chosen filter is drawn on the photo, its intensity follows
 * the panel's bar, confirm keeps it (the photo that is saved), cancel or back brings the photo back.
 * A filter category picked before (FilterCategoryActivity) opens the panel on its first filter.
 */
public class PhotoEditFragment extends SnapEditPresenter implements AdEventDispatcher, DownloadItem {
    public ViewGroup headerContainer;
    public ViewGroup panelContainer;
    public View filterButton;
    public HeaderPanel headerPanel;
    public AppContext filterPanel;
    // the photo before the open panel's change, and the filter shown on it
    public Bitmap original;
    public BaseGlFilter effect;
    public FilterModel filter;
    public float intensity = 0.7f;

    // a filter category picked before the editor opened (FilterCategoryActivity's extra_operation)
    public String pendingGroup;

    public PhotoEditFragment(Activity activity, CompletionCallback callback) {
        super(activity, callback);
        pendingGroup = callback.filterGroup;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View root = super.createView(inflater);
        headerContainer = root.findViewById(R.id.snap_edit_header);
        panelContainer = root.findViewById(R.id.snap_edit_panels);
        filterButton = root.findViewById(R.id.snap_edit_filter);
        filterButton.setOnClickListener(v -> openFilterPanel());
        return root;
    }

    public boolean isPanelOpen() {
        return filterPanel != null;
    }

    /** The photo is shown: with a picked filter category the filter panel opens on it, its first filter chosen. */
    @Override
    protected void show(Bitmap shown) {
        super.show(shown);
        if (!TextUtils.isEmpty(pendingGroup) && !isPanelOpen()) {
            String group = pendingGroup;
            pendingGroup = null;
            openFilterPanel(group);
        }
    }

    public void openFilterPanel() {
        openFilterPanel(null);
    }

    public void openFilterPanel(String group) {
        if (isPanelOpen() || bitmap == null) {
            return;
        }
        original = bitmap;
        EffectParams item = new EffectParams(10001);
        item.title = activity.getString(R.string.snap_edit_filter);

        LayoutInflater inflater = activity.getLayoutInflater();
        headerPanel = new HeaderPanel();
        headerPanel.setOperation(this);
        headerPanel.bind(item);
        headerContainer.addView(headerPanel.createView(inflater));
        headerPanel.animateIn();

        filterPanel = new AppContext();
        filterPanel.setPendingQuery(group);
        filterPanel.setOperation(this);
        filterPanel.bind(item);
        panelContainer.addView(filterPanel.createView(inflater));
        filterPanel.setActive(true);
        filterPanel.animateIn();
        filterButton.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        filter = null;
        effect = null;
    }

    @Override
    public void onFilterSelected(FilterModel model) {
        filter = model;
        effect = FilterCache.INSTANCE.getFilterEffect(activity, model);
        drawFilter();
    }

    @Override
    public void onProgress(int progress) {
        intensity = progress / 100f;
    }

    @Override
    public void onStartTracking() {
    }

    /** The intensity bar let go: the filter is drawn again at its new intensity. */
    @Override
    public void onStopTracking() {
        drawFilter();
    }

    /** Draws the chosen filter on the photo the panel opened with (the original filter shows it as it was). */
    public void drawFilter() {
        if (original == null) {
            return;
        }
        if (effect == null) {
            show(original);
            return;
        }
        effect.setIntensity(intensity);
        show(CameraXView.applyEffect(effect, original));
    }

    /** Keeps the filtered photo: it is the one that is saved. */
    @Override
    public void onConfirm() {
        original = null;
        closePanels();
    }

    /** Leaves the panel: the photo comes back as it was. */
    @Override
    public void close() {
        if (original != null) {
            show(original);
        }
        original = null;
        closePanels();
    }

    /** The header's VIP button: the purchase page. */
    @Override
    public void prepare() {
        VipBuyLauncher.launch(activity, "photo_edit_page");
    }

    public void closePanels() {
        if (filterPanel != null) {
            filterPanel.setActive(false);
            filterPanel.onDestroy();
        }
        headerContainer.removeAllViews();
        panelContainer.removeAllViews();
        filterPanel = null;
        headerPanel = null;
        effect = null;
        filter = null;
        filterButton.setVisibility(View.VISIBLE);
    }

    /** Back closes an open panel first; the page closes only without one. */
    @Override
    public boolean onBackPressed() {
        if (isPanelOpen()) {
            close();
            return false;
        }
        return super.onBackPressed();
    }
}

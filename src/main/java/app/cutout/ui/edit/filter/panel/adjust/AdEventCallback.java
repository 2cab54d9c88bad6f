/*
 * Shows a panel with two tabbed filter lists and an intensity seek bar, and forwards every user
 * action to the dispatcher held in operation. onViewCreated binds the views, wires the seek bar
 * and buttons, builds the tabs, then calls loadFilters, which registers the list listeners and
 * restores the selection from operation's current params. A selection in either list clears the
 * other, so at most one list shows a chosen filter. The attached flag, set only once setup ends,
 * gates forwarding of selections. Close and confirm both clear both lists and hide the seek bar.
 */
package app.cutout.ui.edit.filter.panel.adjust;

import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import c.x.t.ctl;

import cn.selvorix.R;

import com.l.camera.lite.business.view.CFilterListViewLayout;
import com.l.camera.lite.business.view.FilterListViewLayout;

import java.util.ArrayList;

import sugar.ExceptionLayout;

import app.panel.params.EffectParams;
import app.panel.core.BasePanel;
import app.cutout.ui.edit.filter.dispatcher.AdEventDispatcher;
import app.cutout.ui.edit.model.FilterState;
import app.camera.util.TimeThrottle;
import app.cutout.widget.entity.Builder;
import app.cutout.widget.tab.OnTabSelectListener;
import app.cutout.widget.tab.TabEntity;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.ads.filter.FilterItem;
import app.ads.callback2.FilterActionListener;
import app.filter.core.list.base.listener.PayAdvanceListener;

public class AdEventCallback extends BasePanel<AdEventDispatcher> implements View.OnClickListener {

    /**
     * Selection callbacks forward to operation only while this is true; it turns true at the end
     * of onViewCreated and false in onDestroyView.
     */
    public boolean attached = false;

    public TextView titleView;

    public View seekBarContainer;

    public ctl tabLayout;

    public FilterListViewLayout filterListView;

    public CFilterListViewLayout cFilterListView;

    public ExceptionLayout exceptionLayout;

    public SeekBar seekBar;

    @Override
    public void onClick(View v) {

        // Clicks are dropped whenever TimeThrottle.isAllowed returns false, so neither button
        // handler runs for that tap.
        if (!TimeThrottle.isAllowed()) {
            return;
        }

        int id = v.getId();

        // The view bound as closeButton: resets both lists and hides the seek bar before asking
        // operation to close.
        if (id == R.id.jc) {

            filterListView.clearSelection();
            cFilterListView.clearSelection();
            seekBarContainer.setVisibility(View.GONE);

            if (null != operation) {
                operation.close();
            }
        } else if (id == R.id.amw) {

            // The view bound as confirmButton: unlike close, operation is told first and the lists
            // are cleared afterwards.
            if (null != operation) {
                operation.onConfirm();
            }

            filterListView.clearSelection();
            cFilterListView.clearSelection();
            seekBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qy;
    }

    @Override
    public int getPeekHeight(View rootView) {
        // Multiplying before dividing keeps integer precision, e.g. a root height of 2000 gives
        // 2000 * 30 / 100 = 600; dividing 30 / 100 first would yield 0.
        return rootView.getHeight() * 30 / 100;
    }

    @Override
    public void onHide() {

    }

    public void resetCFilterLayout() {
        // cFilterListView is only bound in onViewCreated, so this is a no-op before then.
        if (cFilterListView != null) {
            cFilterListView.reset();
        }
    }

    /**
     * Needs the views bound by onViewCreated; the title is hidden because the tab labels take its
     * place.
     */
    public final void setupTabs() {

        titleView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);

        // Get effect name from effectParams
        EffectParams params = effectParams;
        // With no params the first tab falls back to the R.string.vb label.
        int nameResId = params != null ? params.nameResId : R.string.vb;

        ArrayList<TabEntity> tabs = new ArrayList<>();
        Resources res = rootView.getContext().getResources();
        tabs.add(new Builder(1, res.getString(nameResId), 0, 0));
        tabs.add(new Builder(2, res.getString(R.string.e2), 0, 0));

        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int tabIndex) {
                // Tab index 0 shows the first list and refreshes it; index 1 shows the second list
                // and also hides exceptionLayout, the loading view attached to the first list in
                // loadFilters.
                if (tabIndex == 0) {
                    filterListView.setVisibility(View.VISIBLE);
                    filterListView.refresh();

                    cFilterListView.setVisibility(View.GONE);
                } else if (tabIndex == 1) {
                    filterListView.setVisibility(View.GONE);
                    exceptionLayout.setVisibility(View.GONE);

                    cFilterListView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int tabIndex) {
            }
        });
    }

    @Override
    public void onViewCreated() {
        View closeButton = rootView.findViewById(R.id.jc);
        View confirmButton = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        tabLayout = rootView.findViewById(R.id.f1);
        filterListView = rootView.findViewById(R.id.ql);
        cFilterListView = rootView.findViewById(R.id.hn);
        exceptionLayout = rootView.findViewById(R.id.oh);
        // Retrying calls loadFilters again, which re-registers all list listeners and reapplies
        // the current params.
        exceptionLayout.setReloadOnclickListener(() -> loadFilters());
        seekBarContainer = rootView.findViewById(R.id.anu);
        // The seek bar stays hidden until a filter other than the original one is selected.
        seekBarContainer.setVisibility(View.GONE);
        filterListView.setMode(FilterListViewLayout.FilterMode.CUT_EDIT);

        seekBar = rootView.findViewById(R.id.ap6);
        // Set before the listener is attached, so this default of 70 is not forwarded; loadFilters
        // may replace it with the stored intensity.
        seekBar.setProgress(70);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic setProgress calls such as the one in
                // loadFilters also reach operation.onItemClick.
                if (operation != null) {
                    operation.onItemClick(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (operation != null) {
                    operation.onStartTracking();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (operation != null) {
                    operation.onStopTracking();
                }
            }
        });

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // setupTabs must run first because loadFilters may switch tabLayout to the second tab,
        // which needs the tab data already set.
        setupTabs();
        loadFilters();

        if (operation != null) {
            operation.onShow();
        }

        // Set last so selections restored during loadFilters above are not forwarded to
        // operation.onFilterSelected.
        this.attached = true;
    }

    @Override
    public void onDestroyView() {
        this.attached = false;
        rootView = null;

        if (seekBar != null) {
            // Detaching the listener stops later progress changes from reaching operation after
            // the view is gone.
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    public final void loadFilters() {
        filterListView.setLoadingView(exceptionLayout, "");

        // The current params are read once here and used after the listeners are registered to
        // restore selection.
        FilterState params = null;
        if (operation != null) {
            params = operation.getCurrentParams();
        }

        filterListView
                .setFilterClickListener(
                        new FilterActionListener<FilterModel>() {

                            @Override
                            public void onItemClick(int p) {

                                if (operation != null) {
                                    operation.onItemClick(p);
                                }
                            }

                            @Override
                            public void onItemSelected(int pos, FilterModel filterModel) {
                                // Compared by identity: only the exact cached original filter
                                // instance hides the seek bar.
                                if (filterModel == FilterCache.instance.getOriginalFilter()) {
                                    seekBarContainer.setVisibility(View.GONE);
                                } else {
                                    seekBarContainer.setVisibility(View.VISIBLE);
                                }

                                if (null != operation && attached) {
                                    operation.onFilterSelected(filterModel);
                                }

                                // Keeps at most one selected filter across both lists.
                                cFilterListView.clearSelection();
                            }
                        });

        filterListView.setPayAdvanceClickListener((PayAdvanceListener<FilterModel>) (pos, filter) -> {
            if (operation != null) {
                // The first argument identifies the list: 0 for the first list, 1 for the second
                // at the matching call below.
                operation.onPayAdvance(0, String.valueOf(filter.id), this);
            }
        });

        cFilterListView
                .setFilterClickListener(
                        new FilterActionListener<FilterItem>() {

                            @Override
                            public void onItemClick(int p) {

                                if (operation != null) {
                                    operation.onItemClick(p);
                                }
                            }

                            @Override
                            public void onItemSelected(int p, FilterItem f) {
                                // A filter needing payment is deselected and not forwarded; this
                                // check only runs when operation is present and the panel is
                                // attached, otherwise the else branch resets the first list.
                                if (operation != null && attached && operation.isPayRequired(f)) {
                                    cFilterListView.clearSelection();
                                } else {
                                    if (null != operation && attached) {
                                        operation.onFilterSelected(f);
                                    }
                                    filterListView.resetSelection();
                                }}});

        cFilterListView.setPayAdvanceClickListener((PayAdvanceListener<FilterItem>) (pos, filter) -> {
            if (operation != null) {
                operation.onPayAdvance(1, String.valueOf(filter.id), this);
            }
        });

        if (params != null) {
            // Type 0 restores into the first list; any other type restores into the second.
            // Intensity is scaled and truncated, e.g. 0.5 gives progress 50.
            if (params.type == 0) {
                cFilterListView.clearSelection();
                filterListView.setFilterSelected(params.filterId);

                filterListView.setVisibility(View.VISIBLE);
                cFilterListView.setVisibility(View.GONE);

                seekBarContainer.setVisibility(View.VISIBLE);
                seekBar.setProgress((int) (params.intensity * 100));
            } else {
                // The seek bar's visibility is left unchanged in this branch.
                filterListView.resetSelection();

                filterListView.setVisibility(View.GONE);
                cFilterListView.setVisibility(View.VISIBLE);
                cFilterListView.setFilterSelected(params.filterId);

                // Switch to second tab
                tabLayout.setCurrentTab(1);
            }
        } else {
            // With no params only the second list is cleared; the first keeps its state.
            cFilterListView.clearSelection();
        }
    }

    public void refreshFilterList() {
        // Null before onViewCreated, so calls made earlier do nothing.
        if (filterListView != null) {
            filterListView.notifyDataChanged();
        }
    }

    /**
     * Set effect parameters and update title
     */
    @Override
    public void setEffectParams(EffectParams params) {
        this.effectParams = params;

        // Before onViewCreated the title is not bound, so params are only stored; setupTabs later
        // reads them for the first tab's label.
        if (params != null && titleView != null) {
            titleView.setText(params.nameResId);
        }
    }
}

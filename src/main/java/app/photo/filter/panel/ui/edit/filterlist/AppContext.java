/*
 * Builds a bottom panel with a filter list in edit mode, an intensity slider and cancel and
 * confirm controls, and forwards each user action to the inherited operation when one is set.
 * initViews has to run before setupFilterList and the click handlers, because both use the views
 * it looks up. An optional pending query set beforehand goes to the first list load and is then
 * cleared, so reloads from the error layout run without it. The intensity footer shows only while
 * a filter other than the original is selected, and cancel or confirm hides it again.
 */
package app.photo.filter.panel.ui.edit.filterlist;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selvorix.R;

import com.l.camera.lite.business.view.FilterListViewLayout;

import sugar.ExceptionLayout;

import app.editor.filter.lib.base.listener.OnFilterListener;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.panel.params.EffectParams;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.photo.filter.panel.action.dispatch.AdEventDispatcher;

public class AppContext extends BasePanel<AdEventDispatcher> implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Cancel resets the list and hides the footer before it closes the operation. Confirm
        // calls the operation first and only then resets the list.
        switch (view.getId()) {
            case R.id.jc: {
                filterList.reset();
                footer.setVisibility(View.GONE);
                if (operation != null) {
                    operation.close();
                }
                break;
            }
            case R.id.amw: {
                if (operation != null) {
                    operation.onConfirm();
                }
                filterList.reset();
                footer.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public int getPanelHeight(View parent) {
        // Multiplying before dividing keeps integer precision: a 1000 px parent gives 350 px,
        // while computing 35 / 100 first would truncate to 0.
        return parent.getHeight() * 35 / 100;
    }

    @Override
    public void animateIn() {
        PanelAnimations.slideIn(rootView);
    }

    public TextView titleView;
    public View footer;
    public FilterListViewLayout filterList;
    public ExceptionLayout exceptionLayout;
    public String pendingQuery;

    public void setPendingQuery(String query) {
        pendingQuery = query;
    }

    @Override
    public void initViews() {
        View cancel = rootView.findViewById(R.id.jc);
        View confirmView = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        filterList = rootView.findViewById(R.id.ql);
        exceptionLayout = rootView.findViewById(R.id.oh);
        // A reload from the error layout runs setupFilterList again, and by then pendingQuery has
        // already been cleared.
        exceptionLayout.setReloadOnclickListener(this::setupFilterList);
        footer = rootView.findViewById(R.id.anu);
        footer.setVisibility(View.GONE);

        filterList.setMode(FilterListViewLayout.Mode.EDIT);

        SeekBar seekbar = rootView.findViewById(R.id.ap6);
        // The starting progress of 70 is set before the listener is attached, so this value is
        // never forwarded to the operation.
        seekbar.setProgress(70);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (operation != null) {
                    operation.onProgress(progress);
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
        confirmView.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // bind may have run before the views existed, when titleView was still null, so the stored
        // model's title is applied here.
        if (model != null) {
            titleView.setText(model.title);
        }
        setupFilterList();
        // onShow fires only after every listener is attached and the first list load has been
        // requested.
        if (operation != null) {
            operation.onShow();
        }
    }

    /**
     * Each call starts a new load and replaces the filter listener. Intensity changes from the
     * list and from the slider both reach the same onProgress.
     */
    public final void setupFilterList() {
        filterList.loadFilters(exceptionLayout, pendingQuery);
        // Clearing the query right after the load makes it single-use.
        pendingQuery = null;

        filterList.setFilterClickListener(new OnFilterListener<FilterModel>() {
            @Override
            public void onIntensityChanged(int intensity) {
                if (operation != null) {
                    operation.onProgress(intensity);
                }
            }

            @Override
            public void onFilterSelect(int category, FilterModel data) {
                // the intensity footer is hidden while the original (no-filter) entry is selected
                if (data == FilterCache.INSTANCE.getOriginalFilter()) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                }
                if (operation != null) {
                    operation.onFilterSelected(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.qy;
    }

    @Override
    public void bind(EffectParams model) {
        this.model = model;
        // Before initViews runs, titleView is null, so this only stores the model and initViews
        // sets the title later.
        if (this.model != null && titleView != null) {
            titleView.setText(this.model.title);
        }
    }

    @Override
    public void reset() {

    }
}

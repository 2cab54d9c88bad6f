/*
 * Builds a panel that lists mask-type spirals and passes back, more, gallery, selection and
 * mode-switch actions to owner. onBind looks up the views, gives owner setPanelVisible as its
 * toggle callback, then calls refresh. refresh loads the list, restores the selected spiral and
 * attaches the list and switch listeners. The ready flag links the two lifecycle calls: it is set
 * at the end of onBind and cleared in onRelease.
 */
package app.spiral.ui2;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import sugar.ExceptionLayout;
import sugar.SpiralListLayout;
import sugar.SwitchView;

import app.editor.core.panel.Builder;
import app.editor.ui.panel.menu.host.AdContainer;
import app.effect.panel.ResourceType;
import app.panel.params.EffectParams;
import app.base.core.AdManager;

public class ActivityOwner extends AdManager<AdContainer> implements View.OnClickListener {

    public TextView titleView;

    public ExceptionLayout loadStateView;

    public LinearLayout contentLayout;

    public SpiralListLayout spiralList;

    public SwitchView switchView;

    /**
     * Spiral clicks are ignored while this is false, so taps before onBind finishes or after
     * onRelease never reach owner.selectSpiral.
     */
    public boolean ready = false;

    @Override
    public int getLayoutId() {
        return R.layout.r3;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jc:
                if (owner != null) {
                    owner.close();
                }
                break;
            case R.id.amw:
                if (owner != null) {
                    owner.onMore();
                }
                break;
        }
    }

    @Override
    public int getPeekHeight(View view) {
        // Peek height is 30 percent of the view height in integer math; multiplying before
        // dividing keeps it nonzero, e.g. 1000 px gives 300 where 30 / 100 alone would truncate to
        // 0.
        return (view.getHeight() * 30) / 100;
    }

    /**
     * Returns early until onBind has bound switchView; contentLayout is bound in the same step, so
     * it is not null past this check.
     */
    public void setPanelVisible(boolean isVisible) {
        if (switchView == null) {
            return;
        }

        if (owner != null && isVisible) {
            contentLayout.setVisibility(View.VISIBLE);
            // The switch is re-synced 300 ms after the content becomes visible and is checked only
            // when owner's mode is exactly 1.
            contentLayout.postDelayed(() -> switchView.setChecked(owner.getMode() == 1), 300);
        } else {
            contentLayout.setVisibility(View.GONE);
            if (spiralList != null) {
                // Hiding the content also clears the list's spiral selection.
                spiralList.setSpiralSelectId(null);
            }
        }
    }

    @Override
    public void onBind() {
        View backView = rootView.findViewById(R.id.jc);
        View moreView = rootView.findViewById(R.id.amw);

        moreView.setOnClickListener(this);
        backView.setOnClickListener(this);

        titleView = rootView.findViewById(R.id.b0d);
        spiralList = rootView.findViewById(R.id.aq3);
        contentLayout = rootView.findViewById(R.id.a81);
        switchView = rootView.findViewById(R.id.are);

        spiralList.setMResourceType(ResourceType.MASK);
        spiralList.setLineVisible(false);
        spiralList.setMaskGalleryClickListener((view) -> {
            if (owner != null) {
                owner.openMaskGallery();
            }
        });

        loadStateView = rootView.findViewById(R.id.oh);
        // The reload button on the load-state view runs refresh again.
        loadStateView.setReloadOnclickListener(this::refresh);

        if (params != null) {
            titleView.setText(params.title);
        }

        if (owner != null) {
            owner.onShow();
            // From here owner can show or hide the content through setPanelVisible.
            owner.setOnToggle(this::setPanelVisible);
        }

        // refresh uses spiralList, loadStateView and switchView without null checks, so it must
        // run after the lookups above.
        refresh();

        ready = true;
    }

    @Override
    public void onRelease() {
        ready = false;
    }

    @Override
    public void setParams(EffectParams params) {
        this.params = params;
        // Before onBind, titleView is null and only params is stored; onBind applies the title
        // later.
        if (params != null && titleView != null) {
            titleView.setText(params.title);
        }
    }

    public final void refresh() {
        // Any mode other than -1 shows the content, e.g. mode 0 shows it with the switch
        // unchecked.
        setPanelVisible(owner != null && owner.getMode() != -1);

        spiralList.loadData(loadStateView, 0);
        loadStateView.setLayoutState(ExceptionLayout.State.LOADING);
        if (owner != null) {
            spiralList.setSpiralSelectId(owner.getSpiralId());
        }

        spiralList.setOnSpiralClick(spiral -> {
            if (!ready) {
                return null;
            }

            if (owner != null) {
                owner.selectSpiral(spiral, null);
            }

            return null;
        });

        spiralList.setCloseMenu(() -> {
            if (owner != null) {
                owner.close();
            }
            return null;
        });

        List<Builder> items = new ArrayList<>();

        Resources res = rootView.getContext().getResources();
        items.add(new Builder(1, res.getString(R.string.ox), 0, 0));
        items.add(new Builder(2, res.getString(R.string.ajn), 0, 0));

        // Checked maps to mode 1 and unchecked to mode 0, the same test setPanelVisible uses when
        // syncing the switch.
        switchView.setOnClickCheckedListener(iChecked -> {
            if (owner != null) {
                owner.setMode(iChecked ? 1 : 0);
            }
        });
    }
}

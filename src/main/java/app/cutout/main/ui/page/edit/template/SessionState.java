/*
 * Drives a bottom panel for choosing an edit template. onViewCreated binds the views and uses
 * setLocalMode to choose between the picker alone and a tab strip that switches between the picker
 * and a local list. It then reloads the picker and tells the host the panel is shown. The picker
 * reports back through onTemplateSelected and onTemplateChanged. Local list clicks pass through an
 * ad check before the host acts. Most callbacks check host for null, and the view fields are
 * usable only after onViewCreated has run.
 */
package app.cutout.main.ui.page.edit.template;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.x.t.ctl;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import sugar.ExceptionLayout;
import sugar.TemplatePickerView;

import app.base.bean.TemplateInfo;
import app.panel.core.BasePanel;
import app.cutout.main.common.util.DialogHelper;
import app.cutout.main.ui.data.model.entity.bean.AppContext;
import app.dialog.recommend.NotSupportDialog;
import app.cutout.main.ui.page.edit.template.adapter.AppConfig;
import app.cutout.main.ui.page.edit.template.listener.ItemHandler;
import app.cutout.main.ui.page.mode.EditMode;
import app.cutout.main.ui.page.util.TemplateSettings;
import app.cutout.main.ui.tool.BackPressHandler;
import app.reader.ui.pager.PageLoader;
import app.cutout.tab.callback.TabItem;
import app.cutout.tab.callback.TabSelectListener;
import app.cutout.tab.ui.SimpleTabItem;

public class SessionState extends BasePanel<EditMode> implements View.OnClickListener, ItemHandler {

    public TextView titleView;
    public ctl tabLayout;
    public RecyclerView recyclerView;

    public TemplatePickerView templatePicker;
    /**
     * Created in showList, so it is null until local mode has built the list; the second tab reads
     * its item count.
     */
    public AppConfig adapter;
    public ExceptionLayout exceptionLayout;

    @Override
    public void onClick(View v) {
        // Both close buttons share this listener, and the clicked id decides whether the host
        // resets or closes.
        int viewId = v.getId();
        if(viewId == R.id.amw) {
            if (host != null) {
                host.onReset();
            }
        }else if(viewId == R.id.jc) {
            if (host != null) {
                host.close();
            }
        }
    }

    public final void refreshTemplate() {
        // There are no null checks here, so host and templatePicker must already be set;
        // reloadTemplate calls this before every reload.
        AppContext tempTemplate = host.getCurrentTemplate();
        templatePicker.setCurrentTemplate(tempTemplate);
    }

    @Override
    public int getPeekHeight(View maskView) {
        // Multiplying before dividing keeps integer precision: a 1000 px mask gives 300, and a 333
        // px mask gives 9990 / 100 = 99.
        return 30 * maskView.getHeight() / 100;
    }

    public final void setLocalMode(boolean local) {
        // the returned list is not used here
        PageLoader.cache.getTemplates();
        if (local) {
            titleView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            // buildTabs runs before showList, but no tab can be selected before showList has
            // created the adapter.
            buildTabs();
            showList();
        } else {
            titleView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            templatePicker.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public final void buildTabs() {

        ArrayList<TabItem> data = new ArrayList<>();
        Context context = rootView.getContext();
        Resources res = context.getResources();
        // The ids 1 and 2 are not what onTabSelect matches; it matches tab positions 0 and 1 in
        // the order the items are added.
        data.add(new SimpleTabItem(1, res.getString(R.string.an8), 0, 0));
        data.add(new SimpleTabItem(2, res.getString(R.string.a14), 0, 0));
        tabLayout.setTabData(data);
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 shows the picker. Any other tab hides it and shows the local list, or
                // shows neither view when the adapter has no items.
                if (position == 0) {
                    recyclerView.setVisibility(View.GONE);
                    templatePicker.setVisibility(View.VISIBLE);
                    templatePicker.getPeekHeight();
                } else {
                    templatePicker.setVisibility(View.GONE);
                    if (adapter.getItemCount() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        // The exception layout is switched to its data state only when there are
                        // rows to show.
                        exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.ro;
    }

    /**
     * 更新模板
     */
    public void setCurrentTemplate(AppContext tempTemplate) {
        // Null checks allow calls before onViewCreated has bound the picker; a null template
        // leaves the current one unchanged.
        if (templatePicker != null && tempTemplate != null) {
            templatePicker.setCurrentTemplate(tempTemplate);
        }
    }

    @Override
    public void onViewCreated() {
        View closeBtn = rootView.findViewById(R.id.jc);
        View closeLeft = rootView.findViewById(R.id.amw);

        titleView = rootView.findViewById(R.id.b0d);

        tabLayout = rootView.findViewById(R.id.f1);
        recyclerView = rootView.findViewById(R.id.am8);

        templatePicker = rootView.findViewById(R.id.ql);
        // Registering this panel routes picker events to onTemplateSelected and onTemplateChanged.
        templatePicker.setOnTemplateHandleListener(this);

        exceptionLayout = rootView.findViewById(R.id.oh);
        // The reload button on the exception layout runs the same path as the first load.
        exceptionLayout.setReloadOnclickListener(this::reloadTemplate);

        // The mode is read from TemplateSettings each time the view is created.
        setLocalMode(TemplateSettings.getIsLocal());

        closeLeft.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // pendingTemplate may have been set by onTemplateChanged before the title view existed, so
        // it is applied here.
        if (pendingTemplate != null) {
            titleView.setText(pendingTemplate.title);
        }

        reloadTemplate();

        if (host != null) {
            host.onShow();
        }
    }

    public final void reloadTemplate() {
        refreshTemplate();
        // The exception layout is handed over before reload so the picker can show its states
        // during loading.
        templatePicker.setExceptionLayout(exceptionLayout);
        templatePicker.reload();
    }

    @Override
    public void onDetach() {
        // showList and buildTabs read rootView, so neither may run after detach.
        rootView = null;
    }

    /**
     * 点击模板
     */
    @Override
    public void onTemplateSelected(AppContext template) {
        if (host != null) {
            host.setTitle(template);
        }
    }

    /**
     * 模板改变
     */
    @Override
    public void onTemplateChanged(TemplateInfo templateInfo) {
        // The template is stored even when titleView is still null, so onViewCreated can apply its
        // title later.
        pendingTemplate = templateInfo;
        if (pendingTemplate != null && titleView != null) {
            titleView.setText(pendingTemplate.title);
        }
    }

    public final void showList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        List<LocalTemplateBean> commonList = PageLoader.cache.getTemplates();
        adapter = new AppConfig(rootView.getContext(), commonList, data -> {
            // The callback returns Unit, so null is returned. Nothing happens until a host is
            // attached.
            if (host == null) return null;
            AdHelperKt.checkAd(data, templateBean -> {
                AdEventDispatcher event = AdHelperKt.toEvent(templateBean);
                // Events that need a login open the not-supported dialog and never reach the host.
                if (event.needsLogin) {
                    showNotSupport(rootView.getContext());
                    return;
                }

                host.onAdAction(event);
            });
            return null;
        });
        recyclerView.setAdapter(adapter);
    }

    public static void showNotSupport(Context context) {
        showNotSupportDialog(context, new NotSupportDialog.Callback2() {
            @Override
            public void onConfirm() {
                // Confirm passes this package name to BackPressHandler.openApp; cancel only closes
                // the dialog.
                BackPressHandler.openApp(context, "cn.selvorix");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void showNotSupportDialog(Context context, NotSupportDialog.Callback2 callback) {
        NotSupportDialog mNotSupportDialog = new NotSupportDialog(context);
        mNotSupportDialog.setCallback(callback);
        // The dialog is registered with DialogHelper before its title and icon are set and it is
        // shown.
        DialogHelper.setDialogCallback(mNotSupportDialog);
        mNotSupportDialog.setTitle(R.string.anf);
        mNotSupportDialog.setIcon(R.drawable.a7_);
        mNotSupportDialog.show();
    }

}

/*
 * Shows a template panel whose header list is loaded from the parent record's id and the currently
 * selected template id. Tapping the panel view cancels through operation, and header selections
 * update selectedTemplateId and are passed on to operation.setSelection. refreshTemplate runs from
 * both onViewCreated and setParentPanel, so the header loads once both the view and the parent
 * record exist, whichever arrives last.
 */
package app.cutout.template;

import android.text.TextUtils;
import android.view.View;

import cn.selvorix.R;

import sugar.TemplateHeadListView;

import app.cutout.widget.listener.OnTemplateHandleListener;
import app.reader.ui.pager.TemplatePageCallback;
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.stats.events.StatEventsKt;
import app.ui.model.DownloadRecord;

public class CutoutTemplatePage extends BasePanel<TemplatePageCallback> implements View.OnClickListener, OnTemplateHandleListener {
    public View panelView;
    public TemplateHeadListView templateHead;

    public String selectedTemplateId = "";

    @Override
    public void onClick(View v) {
        // Only a tap on the panel view itself cancels, and only when an operation callback is
        // attached.
        if (v.getId() == R.id.amw && operation != null) {
            operation.onCancel();
        }
    }

    @Override
    public void onViewCreated() {
        panelView = rootView.findViewById(R.id.amw);
        templateHead = (TemplateHeadListView) rootView.findViewById(R.id.ail);
        panelView.setOnClickListener(this);
        templateHead.setOnTemplateHandleListener(this);

        refreshTemplate();

        if (operation != null) {
            operation.onShow();
        }
        // A page event is sent each time the view is created.
        StatEventsKt.sendPageEvent("cutout_edit_page", null, "makehead_feed", null, null, null);
    }

    /**
     * States 0 and 1 show the panel, 2 hides it but keeps its layout space, and any other value
     * leaves visibility as it was; the call is ignored before the view exists.
     */
    public void setPanelVisibility(int state) {
        if (panelView == null) {
            return;
        }
        switch (state) {
            case 0:
            case 1:
                panelView.setVisibility(View.VISIBLE);
                break;
            case 2:
                panelView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void setParentPanel(DownloadRecord downloadRecord) {
        this.parentPanel = downloadRecord;

        refreshTemplate();
    }

    /**
     * Marks the entity's id as selected in the header and records a routed event; ignored for a
     * null entity or before onViewCreated.
     */
    public void applyTemplate(ResourceInfo entity) {
        if (entity != null && templateHead != null) {
            templateHead.setSelectTemplate(entity.getId());
            StatEventsKt.sendRoutedEvent("edit_makehead_feed", null, null, "sticker", null, null, null, entity.getId());
        }
    }

    @Override
    public void onItemSelected(ResourceInfo entity) {
        if (operation != null) {
            // A null entity clears the stored id to empty, so the next refreshTemplate falls back
            // to the parent id; nothing is stored when operation is null.
            selectedTemplateId = entity != null ? entity.getId() : "";
            operation.setSelection(entity);
        }
    }

    @Override
    public void setEffectParams(EffectParams effectParams) {
        this.effectParams = effectParams;
    }

    public final void refreshTemplate() {
        if (parentPanel != null && templateHead != null) {
            // For example, an id of "42" parses to 42, while "abc" throws and leaves id at 0.
            long id = 0;
            try {
                id = Long.parseLong(parentPanel.id);
            } catch (NumberFormatException e) {
                // a non-numeric id falls back to 0
            }
            // The parent id becomes the selection only when nothing has been chosen yet, so an
            // earlier choice survives a change of parent.
            if (TextUtils.isEmpty(selectedTemplateId)) {
                selectedTemplateId = parentPanel.id;
            }
            templateHead.initData(id, selectedTemplateId);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rj;
    }

    @Override
    public void onDestroy() {

    }
}

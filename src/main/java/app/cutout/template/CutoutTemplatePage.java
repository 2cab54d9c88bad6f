package app.cutout.template;

import android.text.TextUtils;
import android.view.View;

import cn.selvorix.R;

import sugar.TemplateHeadListView;

import app.cutout.widget.listener.OnTemplateHandleListener;
import app.reader.ui.pager.TemplatePageCallback;
import app.cutout.data.template.TemplateEntity;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.stats.events.StatEventsKt;
import app.feature.menu.drawer.ChapterItem;

public class CutoutTemplatePage extends BasePanel<TemplatePageCallback> implements View.OnClickListener, OnTemplateHandleListener {
    public View panelView;
    public TemplateHeadListView templateHead;

    public String selectedTemplateId = "";

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.amw && overlayBitmap != null) {
            overlayBitmap.onCancel();
        }
    }

    @Override
    public void onViewCreated() {
        panelView = rootView.findViewById(R.id.amw);
        templateHead = (TemplateHeadListView) rootView.findViewById(R.id.ail);
        panelView.setOnClickListener(this);
        templateHead.setOnTemplateHandleListener(this);

        refreshTemplate();

        if (overlayBitmap != null) {
            overlayBitmap.onShow();
        }
        StatEventsKt.sendPageEvent("cutout_edit_page", null, "makehead_feed", null, null, null);
    }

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
    public void setDownloadRecord(ChapterItem.PayloadOwner.DownloadRecord downloadRecord) {
        this.downloadRecord = downloadRecord;

        refreshTemplate();
    }

    public void applyTemplate(TemplateEntity entity) {
        if (entity != null && templateHead != null) {
            templateHead.setSelectTemplate(entity.getEffectId());
            StatEventsKt.sendRoutedEvent("edit_makehead_feed", null, null, "sticker", null, null, null, entity.getEffectId());
        }
    }

    @Override
    public void onItemSelected(TemplateEntity entity) {
        if (overlayBitmap != null) {
            selectedTemplateId = entity != null ? entity.getEffectId() : "";
            overlayBitmap.setSelection(entity);
        }
    }

    @Override
    public void setEffectParams(EffectParams effectParams) {
        this.effectParams = effectParams;
    }

    public final void refreshTemplate() {
        if (downloadRecord != null && templateHead != null) {
            long id = 0;
            try {
                id = Long.parseLong(downloadRecord.id);
            } catch (NumberFormatException e) {
                // a non-numeric id falls back to 0
            }
            if (TextUtils.isEmpty(selectedTemplateId)) {
                selectedTemplateId = downloadRecord.name;
            }
            templateHead.bindTemplate(id, selectedTemplateId);
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rj;
    }

    @Override
    public void release() {

    }
}

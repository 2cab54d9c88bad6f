/*
 * Presenter for the sticker picker of the cutout edit page: a selected item either replaces the
 * element being edited or is added as a new sticker, capped at 15, and close and reset both return
 * the page to its idle state in the same way. Attaching stores the item and panel, then posts the
 * delayed task.
 */
package app.cutout.edit;

import cn.selvorix.R;

import app.common.lib.ui.view.task.TaskRunner;
import app.panel.core.BasePanel;
import app.studio.core.cutout.data.source.material.item.AppContext;
import app.studio.core.cutout.edit.material.AdListener;
import app.reader.ui.pager.MaterialPresenter;
import app.studio.core.util.ToastUtil;

public class StickerEditCallback implements MaterialPresenter {
    public int stage;
    public BasePanel panel;
    public AppContext pendingItem;
    public TaskRunner.Task timerTask;
    public final CutoutEditPage page;

    public StickerEditCallback(CutoutEditPage page) {
        this.page = page;
        pendingItem = null;
        timerTask = new DelayedCallTask(this);
    }

    @Override
    public void close() {
        page.setPanelOffset(0, 0);
        page.clearSelection();
        page.setPendingItem(null);
        page.getEditorView().setEditMode(0);
    }

    @Override
    public void setStage(int stage) {
        this.stage = stage;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetCache) {
        page.setPanelOffset(offset, offsetCache);
    }

    @Override
    public void reset() {
        page.setPanelOffset(0, 0);
        page.clearSelection();
        page.setPendingItem(null);
        page.getEditorView().setEditMode(0);
    }

    @Override
    public void onItemSelected(AppContext item) {
        // at most 15 stickers can be placed
        if (page.getStickerManager().getCount() >= 15) {
            String format = String.format(page.getActivity().getResources().getString(R.string.a26), Integer.valueOf(15));
            ToastUtil.showToast(page.getActivity(), format);
            return;
        }
        // Stages 4 and 5 mark the item used; stage 4 also adds with mode 0, every other stage with
        // mode 2.
        if (stage == 4 || stage == 5) {
            page.markUsed(item);
        }
        // An edit target takes the item's path and key instead of a new sticker; the cap check
        // runs first, so with 15 stickers even a replacement is refused.
        if (page.getEditingTarget() != null) {
            page.commitEdit(page.getEditingTarget(), item.getPath(), item.getKey());
            close();
            return;
        }
        page.getStickerManager().addItem(item, page.getEditorView(), (stage == 4 ? 0 : 2), () -> page.notifyItemAdded());
    }

    @Override
    public void onAttach(AppContext item, BasePanel panel) {
        this.pendingItem = item;
        if (item != null) {
            page.setCurrentPath(item.getKey());
            page.trackEvent("glurge");
        }
        this.panel = panel;
        page.postTask(timerTask);
    }

    @Override
    public void onEvent(int eventType) {
        AdListener.onEvent(this, eventType);
    }
}

/*
 * Panel that lets the user pick an image adjustment from a horizontal list and set its strength
 * with one seek bar. initViews binds the views, then refreshItems fills the adapter from the
 * ItemProvider for the bound model. After that, syncSelection reads the current ImageAdjustments
 * from the operation and configures the seek bar for the selected item. Seek bar moves go through
 * applySeekValue into editParams and back to the operation, with beginEdit called once per
 * session. Confirm and cancel end the session, hide the container and clear the changed flag. bind
 * must come before initViews, or the list stays empty.
 */
package app.ui.effect.panel;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.List;

import sugar.HorizontalSeekBarView;

import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.ads.filter.ImageAdjustments;
import app.ui.edit.panel.adjust.controller.AppConfig;
import app.menu.items.ItemProvider;
import app.reader.ui.pager.EffectItemListener;
import app.panel.params.EffectParams;
import app.ui.adjust.filter.AdjustSeekBarController;
import editor.adjust.ui.OptionAdapter;
import app.camera.focus.Geometry;
import app.media.util.DisplayUtil;

public class AdjustPanelView extends BasePanel<AppConfig> implements View.OnClickListener {

    public TextView titleView;
    public View confirmView;
    /**
     * Adjustment values shared with the operation; applySeekValue writes into this object and
     * hands it back, and confirm replaces it with the operation's renderer bean.
     */
    public ImageAdjustments editParams;
    public RecyclerView recyclerView;
    public View panelContainer;
    public View cancelView;
    public AdjustSeekBarController seekBarController;
    public ItemProvider dataProvider;
    public OptionAdapter adapter;
    /**
     * Item whose type decides which field a seek bar move changes; a type with no matching case
     * makes applySeekValue do nothing.
     */
    public EffectParams currentItem;
    /**
     * True once beginEdit has been called for the current edit session, so later seek bar moves do
     * not call it again.
     */
    public boolean changed = false;

    public EffectItemListener itemListener = new EffectItemListener() {
        // Does nothing without an operation, so picking an item before one is attached neither
        // changes the slider nor applies the effect.
        @Override public void onSelect(Panel item) {
            if (operation == null) return;
            currentItem = item.getEffectParams();
            syncSelection();
            operation.applyOperation(currentItem);
        }
    };


    public AdjustPanelView(ItemProvider provider) {
        dataProvider = provider;
        adapter = new OptionAdapter();
        adapter.setItemListener(itemListener);
    }

    @Override public int getLayoutId() {
        return R.layout.cw;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            // Confirm view, as wired in initViews: closes the operation and reloads its values so
            // the slider shows what was kept.
            case R.id.jc:
                if (operation != null) {
                    operation.close();
                    editParams = operation.getEditRendererBean();
                    syncSelection();
                }
                panelContainer.setVisibility(View.GONE);
                changed= false;
                break;
            // Cancel view: the operation is told to cancel, and the panel reads no values back.
            case R.id.amw:
                if (operation != null) {
                    operation.cancel();
                }
                panelContainer.setVisibility(View.GONE);
                changed = false;
                break;
        }
    }

    public void onResume() {
    }

    @Override public void reset() {
    }

    public void onDestroy() {
    }

    /**
     * Reaches computeIndex through syncSelection, which uses seekBarController, so initViews must
     * have run once an item is selected.
     */
    public void setEditParams(ImageAdjustments editParams) {
        this.editParams = editParams;
        syncSelection();
    }

    /**
     * 滑杆拖动后把进度值写入当前调节项对应的参数
     *
     * @param progress 滑杆的进度值
     */
    public final void applySeekValue(int progress) {
        // Maps progress 0 to 100 onto a value from 0 to 2, for example progress 50 gives 2 * 50 /
        // 100 = 1.0, the inverse of toProgress.
        if (operation == null) return;
        if (editParams == null) return;
        if (currentItem == null) return;
        switch (currentItem.type) {
            case 72001:
                editParams.brightness = 2f * progress / 100;
                break;
            case 72002:
                editParams.contrast = 2f * progress / 100;
                break;
            case 72003:
                editParams.saturation = 2f * progress / 100;
                break;
            case 72004:
                editParams.temperature = 2f * progress / 100;
                break;
            case 72005:
                editParams.sharpen = 2f * progress / 100;
                break;
            case 72006:
                editParams.highlights = 2f * progress / 100;
                break;
            case 72007:
                editParams.vignette = 2f * progress / 100;
                break;
            case 72008:
                editParams.shadows = 2f * progress / 100;
                break;
            default:
                return;
        }
        // Pushed only when a case matched, since the default returns early.
        operation.setEditParams(editParams);
    }

    @Override
    public void initViews() {
        confirmView = rootView.findViewById(R.id.jc);
        cancelView = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        titleView.setText(R.string.an);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        HorizontalSeekBarView seekBar = rootView.findViewById(R.id.bx);
        seekBarController = new AdjustSeekBarController(seekBar);
        // Rounds the slider's float to the nearest int, for example 49.6 + 0.5 = 50.1 becomes 50.
        // The badge and the value are updated before beginEdit runs on the first move, and any
        // move shows the confirm and cancel container.
        seekBarController.setListener((integer, aFloat, aFloat2) -> {
            adapter.setBadge((int) (aFloat2 + .5f));
            applySeekValue((int) (aFloat2 + .5f));
            if (operation != null) {
                if (!changed) {
                    operation.beginEdit();
                    changed = true;
                }
            }
            panelContainer.setVisibility(View.VISIBLE);
            return null;
        });
        recyclerView = rootView.findViewById(R.id.ex);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        panelContainer = rootView.findViewById(R.id.eu);
        // Stays hidden until the first seek bar move, so confirm and cancel appear only after a
        // change.
        panelContainer.setVisibility(View.GONE);

        if (operation != null) {
            operation.onInit();
        }

        // 点击的选项滚动到屏幕中间
        adapter.setOnItemClickListener(view -> {
            // Scrolls by the gap between the item's centre and the screen centre, for example left
            // 800 and width 140 on a 1080-pixel screen give 870 - 540 = 330 pixels to the right.
            float width = DisplayUtil.getWidth(view.getContext()) / 2.0F;
            int delta = view.getLeft() + (view.getWidth() / 2) - (int) width;
            recyclerView.smoothScrollBy(delta, 0);
        });

        // Guards against stacking a second decoration when initViews runs again on the same
        // RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    float screenWidth = DisplayUtil.getWidth(parent.getContext()) / 2.0F;
                    // Half the screen minus 35 dp of padding at each end of the list, for example
                    // 540 - 105 = 435 pixels at 1080 pixels wide and density 3. This lets the
                    // first and last items be scrolled toward the centre.
                    int offset = (int) (screenWidth - DisplayUtil.dpToPx(parent.getContext(), 35.0F));
                    if (position == 0) {
                        outRect.left = offset;
                    } else if (parent.getAdapter() != null) {
                        // A single-item list gets only the left padding, since position 0 is
                        // checked first.
                        if ((position + 1) == parent.getAdapter().getItemCount()) {
                            outRect.right = offset;
                        }
                    }
                }
            });
        }

        refreshItems();
    }

    public final void refreshItems() {
        // Cleared first so repeated calls do not duplicate items; with no model or a null list the
        // adapter stays empty.
        adapter.clearItems();
        if (model == null) return;
        List<EffectParams> items = dataProvider.getItems(model.id);
        if (items == null) return;
        for (EffectParams item : items) {
            Panel panel = dataProvider.createPanel(item);
            if (panel == null) continue;
            panel.setIndex(dataProvider.getValue(item));
            panel.setEffectParams(item);
            adapter.addItem(panel);
        }
        adapter.notifyDataSetChanged();
        // After the list is rebuilt, reloads the operation's values and reselects so the slider
        // matches the chosen item.
        if (operation != null) {
            operation.onInit();
            editParams = operation.getEditRendererBean();
            syncSelection();
        }
    }

    public final void syncSelection() {
        // With nothing selected, type 0 falls to the default in computeIndex, so the badge shows 0
        // and the seek bar keeps its last setup.
        Panel selected = adapter.ensureSelection();
        int index;
        if (selected != null) {
            currentItem = selected.getEffectParams();
            index = computeIndex(editParams, selected.getEffectParams().type);
        } else {
            index = computeIndex(editParams,0);
        }
        adapter.setBadge(index);
    }

    @Override public void bind(EffectParams menuItem) {
        this.model = menuItem;
    }



    /**
     * 按调节类型配置滑杆，并返回参数值对应的进度
     *
     */
    public int computeIndex(ImageAdjustments bean, int type) {
        // A null bean is replaced by a fresh ImageAdjustments, so the slider still gets
        // configured.
        if (bean == null) {
            bean = new ImageAdjustments();
        }
        int index = 0;
        int progress;
        Geometry geometry = new Geometry();
        geometry.setMin(0);
        geometry.setWidth(2);
        // Each case reads the field that applySeekValue writes for the same type. Only brightness
        // through highlights set offset 1; vignette and shadows set 0.
        switch (type) {
            case 72001:
                progress = toProgress(bean.brightness);
                geometry.setOffset(1);
                geometry.setValue(bean.brightness);
                break;
            case 72002:
                progress = toProgress(bean.contrast);
                geometry.setOffset(1);
                geometry.setValue(bean.contrast);
                index = 1;
                break;
            case 72003:
                progress = toProgress(bean.saturation);
                geometry.setOffset(1);
                geometry.setValue(bean.saturation);
                index = 3;
                break;
            case 72004:
                progress = toProgress(bean.temperature);
                geometry.setOffset(1);
                geometry.setValue(bean.temperature);
                index = 2;
                break;
            case 72005:
                progress = toProgress(bean.sharpen);
                geometry.setOffset(1);
                geometry.setValue(bean.sharpen);
                index = 5;
                break;
            case 72006:
                progress = toProgress(bean.highlights);
                geometry.setOffset(1);
                geometry.setValue(bean.highlights);
                index = 8;
                break;
            case 72007:
                progress = toProgress(bean.vignette);
                geometry.setOffset(0);
                geometry.setValue(bean.vignette);
                index = 9;
                break;
            case 72008:
                progress = toProgress(bean.shadows);
                geometry.setOffset(0);
                geometry.setValue(bean.shadows);
                index = 10;
                break;
            default:
                return 0;
        }
        // The local index is passed as the geometry type; the method returns the progress, not
        // this index.
        geometry.setType(index);
        seekBarController.setAdjust(geometry);
        return progress;
    }

    // 参数值(0~2)换算成滑杆进度(0~100)
    public final int toProgress(float value) {
        // Truncates toward zero, for example 0.99 gives 49.5, stored as 49, so a value does not
        // always round-trip to the progress that produced it.
        return (int) (value * 100 / 2);
    }


}

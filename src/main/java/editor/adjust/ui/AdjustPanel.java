/*
 * Edits six tone values (brightness, contrast, saturation, highlight, shadow, temperature) on the
 * AdjustParams object returned by operation.getThumbnail(). loadOptions asks menu for the child
 * items of the bound model, wraps each in a Panel and fills OptionAdapter. Tapping an option goes
 * through selectionHandler to applyParams, which sets up the slider for that value. Slider changes
 * come back through onParamChanged, which writes the value into the params and passes them to
 * operation.bindAd. The adapter badge shows the rounded slider value and is cleared on cancel, on
 * confirm or when another option is picked. initViews must run before anything that uses
 * seekBarController or recyclerView, and onDestroy sets both to null.
 */
package editor.adjust.ui;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sugar.HorizontalSeekBarView;

import app.image.EmptyAdapter;
import app.camera.focus.Geometry;
import app.gl.transition.MainMenu;
import app.filter.model.AdjustParams;
import app.download.ui.contract.ThumbnailSource;
import app.reader.ui.pager.EffectItemListener;
import app.ui.adjust.filter.AdjustSeekBarController;
import app.media.util.DisplayUtil;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.panel.params.EffectParams;
import app.core.page.Page;

public class AdjustPanel extends BasePanel<ThumbnailSource> implements View.OnClickListener {
    public TextView titleView;        // 标题文字
    public OptionAdapter adapter;// 底部标签 RecyclerView 的适配器
    public MainMenu menu;// 菜单控制器
    public RecyclerView recyclerView;// 参数标签列表
    public AdjustSeekBarController seekBarController;// 对比度等参数的控制条
    /**
     * Runs when the user taps an option. It does nothing without an operation; otherwise it sets
     * up the slider for the tapped Panel from the current params.
     */
    public EffectItemListener selectionHandler = panel -> {
        if (operation == null) return;
        applyParams(operation.getThumbnail(), panel);
    };
    /**
     * loadOptions skips any item already present as a key here.
     */
    public Map<EffectParams, Page> pageMap;

    public AdjustPanel(MainMenu menu) {
        super();
        this.menu = menu;
        adapter = new OptionAdapter();// 初始化适配器
        // The listener is set in the constructor, before any view exists, so selections are routed
        // as soon as the adapter is attached.
        adapter.setItemListener(selectionHandler);

        pageMap = new HashMap<>();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // R.id.jc is bound as the cancel button and R.id.amw as the confirm button in initViews.
        // Cancel closes the operation only after the slide-out ends, and it checks operation again
        // at that point because the field may have changed in the meantime.
        if (id == R.id.jc) {
            PanelAnimations.slideOut(rootView, () -> {
                if (operation == null) return;
                operation.close();
            });
            // The badge is reset at once, not after the animation.
            resetBadge();//重置角标
        } else if (id == R.id.amw) {
            // 处理确定按钮点击事件
            if (operation != null) operation.onConfirm();
            resetBadge();//重置角标
        }
    }

    @Override
    public int getPanelHeight(View view) {
        return DisplayUtil.dpToPx(view.getContext(), 198);
    }

    @Override
    public int getLayoutId() {
        return R.layout.n7;
    }

    /**
     * type is the slider id that applyParams sets through param.setType: 0 is brightness and 5 is
     * temperature. Any other id changes nothing but still passes the params to bindAd. The same
     * AdjustParams instance is changed in place.
     */
    public final void onParamChanged(int type, float value) {
        if (operation == null) return;
        AdjustParams params = operation.getThumbnail();
        switch (type) {
            case 0:
                params.brightness = value;
                break;
            case 1:
                params.contrast = value;
                break;
            case 2:
                params.saturation = value;
                break;
            case 3:
                params.highlight = value;
                break;
            case 4:
                params.shadow = value;
                break;
            case 5:
                params.temperature = value;
                break;
            default:
        }
        operation.bindAd(params);
    }

    @Override
    public void initViews() {
        // 1. 绑定视图
        View cancelBtn = rootView.findViewById(R.id.jc);
        View okBtn = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        HorizontalSeekBarView seekBar = rootView.findViewById(R.id.bx);

        // 2. 绑定事件
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // 3. 初始化 RecyclerView 参数列表
        recyclerView = rootView.findViewById(R.id.ex);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 4. 初始化 SeekBar 控制器
        seekBarController = new AdjustSeekBarController(seekBar);

        // 5. 加载数据
        recyclerView.setAdapter(adapter);
        // 设置点击参数项后自动滚动居中
        adapter.setOnItemClickListener(itemView -> {
            // Scrolls so the tapped item's centre lands at the screen centre. For example, a 1080
            // px screen gives 540; an item with left 700 and width 140 has its centre at 770, so
            // the list scrolls by 230 px.
            int width = (int) (DisplayUtil.screenWidth(itemView.getContext()) / 2f);
            int distance = itemView.getLeft() + itemView.getWidth() / 2 - width;
            recyclerView.smoothScrollBy(distance, 0);
        });
        // This guard stops a second decoration being added if initViews runs again on the same
        // RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // Half the screen minus 35 dp is added before the first item and after the
                    // last, so either end item can scroll to the centre. For example, on a 1080 px
                    // screen where 35 dp is 105 px, the margin is 435 px.
                    int margin = (int) ((DisplayUtil.screenWidth(parent.getContext()) / 2f) - DisplayUtil.dpToPx(parent.getContext(), 35));
                    if (position == 0) {
                        outRect.left = margin;
                    } else {
                        if (parent.getAdapter() != null) {
                            // A list with one item gets only the left margin, because position 0
                            // takes the first branch.
                            int count = position + 1;
                            if (count == parent.getAdapter().getItemCount()) {
                                outRect.right = margin;
                            }
                        }
                    }
                }
            });
        }
        // 设置 SeekBar 的值变化监听
        seekBarController.setListener((id, progress, value) -> {
            // The value is rounded half up for the badge, so 12.6 shows as 13. A negative result
            // counts as no badge in OptionAdapter.bind. The params store progress, not value.
            adapter.setBadge((int) (value + 0.5f)); //四舍五入
            onParamChanged(id, progress);
            return null;
        });
        if (operation != null) operation.onStart();
        // loadOptions ends by setting up the slider for the selected option, so it needs
        // seekBarController, which is created above.
        loadOptions();

        // 更新标题
        if (model != null && titleView != null) {
            titleView.setText(model.titleRes);
        }
    }

    @Override
    public void reset() {
    }

    public final void resetBadge() {
        // -1 makes OptionAdapter.bind show icons instead of a number.
        adapter.setBadge(-1);
    }

    @Override
    public void onDestroy() {
        // 替换为空适配器
        recyclerView.setAdapter(new EmptyAdapter());
        // 清空所有引用
        recyclerView = null;
        seekBarController = null;
    }

    /**
     * Maps the EffectParams type code to slider id 0–5 and its range; an unknown code returns
     * without touching the slider. For example, code 10206 gives id 5 with min 1000, width 9000,
     * offset 5000 and the value from thumbnail.temperature.
     */
    public final void applyParams(AdjustParams thumbnail, Panel panel) {
        if (panel == null) return;
        EffectParams item = panel.getEffectParams();
        Geometry param = new Geometry();
        int type;
        // 按参数类型配置滑杆范围
        switch (item.type) {
            case 10201:
                type = 0;
                param.setMin(-0.5f);
                param.setWidth(0.5f);
                param.setOffset(0f);
                param.setValue(thumbnail.brightness);
                break;
            case 10202:
                type = 1;
                param.setMin(0f);
                param.setWidth(2f);
                param.setOffset(1f);
                param.setValue(thumbnail.contrast);
                break;
            case 10203:
                type = 2;
                param.setMin(-2f);
                param.setWidth(2f);
                param.setOffset(0f);
                param.setValue(thumbnail.saturation);
                break;
            case 10204:
                type = 3;
                param.setMin(0f);
                param.setWidth(2f);
                param.setOffset(1f);
                param.setValue(thumbnail.highlight);
                break;
            case 10205:
                type = 4;
                param.setMin(0f);
                param.setWidth(1f);
                param.setOffset(0f);
                param.setValue(thumbnail.shadow);
                break;
            case 10206:
                type = 5;
                param.setMin(1000f);
                param.setWidth(9000f);
                param.setOffset(5000f);
                param.setValue(thumbnail.temperature);
                break;
            default:
                return;
        }
        param.setType(type);
        seekBarController.setAdjust(param);
    }

    @Override
    public void bind(EffectParams item) {
        // Only stores the model and updates the title; the option list is rebuilt only when
        // loadOptions runs. The title check is needed because titleView is null until initViews.
        model = item;
        // 更新标题
        if (model != null && titleView != null) {
            titleView.setText(model.titleRes);
        }
    }

    public final void loadOptions() {
        // clearItems also sets selectedItem to null, so ensureSelection below picks index 0 again.
        adapter.clearItems();
        if (model == null) return;
        List<EffectParams> items = menu.getItems(model.id);
        if (items == null) return;
        for (EffectParams item : items) {
            if (pageMap.containsKey(item)) continue;
            Panel panel = menu.createPanel(item);
            if (panel == null) continue;

            // Each Panel's index comes from menu.getValue for its item.
            panel.setIndex(menu.getValue(item));
            panel.setEffectParams(item);
            adapter.addItem(panel);
        }
        // ensureSelection returns null for an empty list; applyParams then returns early.
        Panel panel = adapter.ensureSelection();
        adapter.notifyDataSetChanged();
        if (operation != null)
            applyParams(operation.getThumbnail(), panel);
    }
}

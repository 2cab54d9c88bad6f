/*
 * A view that inflates a list and a save button, fills the list through a TapPositionAdapter and
 * reports to the TapListener held by TapLayerView. Clicking a new row disables save, marks that
 * row selected and passes its PreviewItem to onItemSelected. setSaveVisible later re-enables the
 * button, so the host calls it once it has handled the pick. A save click forwards to onConfirm,
 * and release drops both the listener and the adapter's click callback.
 */
package app.tapposition.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.card.growold.PreviewItem;
import app.paging.BaseListAdapter;
import cn.selvorix.R;

// 通用点击位置选择视图
public final class TapPositionView extends TapLayerView {

    /**
     * Only read through getFunctionType in this class.
     */
    public final String functionType;
    public TapPositionAdapter adapter;

    public TapPositionView(Context context, String functionType) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.general_tap_position_view, this);

        // 1. 初始化 Adapter
        this.adapter = new TapPositionAdapter();

        // 2. 绑定点击事件
        this.adapter.setOnItemClickListener(new Function2() {
            @Override
            public Object invoke(Object clickedView, Object clickedPosition) {
                // The adapter passes view and position as untyped objects, so the position is
                // unboxed through Number.
                onItemClick((View) clickedView, ((Number) clickedPosition).intValue());
                return Unit.INSTANCE;
            }

            public final void onItemClick(View view, int position) {
                Intrinsics.checkNotNullParameter(view, "$noName_0");
                TapPositionAdapter currentAdapter = adapter;
                // A null adapter gives a null index, which counts as no current selection.
                Integer selectedIndex = currentAdapter == null ? null : currentAdapter.getSelectedIndex();

                // 只有选中项不一样时才处理
                if (selectedIndex == null || selectedIndex.intValue() != position) {
                    TapPositionAdapter positionAdapter = adapter;
                    if (positionAdapter != null) {
                        TextView saveButton = findViewById(R.id.save_button);

                        if (saveButton != null) {
                            // Save stays disabled until setSaveVisible enables it again.
                            saveButton.setEnabled(false);
                        }
                        positionAdapter.setSelectedIndex(position);
                        PreviewItem data = positionAdapter.getData(position);
                        // If getData returns null, the selection still moves but the listener is
                        // not told.
                        if (data != null) {
                            TapListener listener = getMListener();
                            if (listener != null) {
                                listener.onItemSelected(data);
                            }
                        }
                    }
                }
            }
        });

        // 3. 设置 Adapter 到 RecyclerView
        RecyclerView positionList = findViewById(R.id.rv_tap_position);
        if (positionList != null) {
            positionList.setAdapter(this.adapter);
        }

        // 4. 绑定保存按钮
        TextView saveButton = findViewById(R.id.save_button);
        if (saveButton != null) {
            saveButton.setOnClickListener(v -> {
                // 保存时调用 listener.onConfirm()
                TapListener listener = getMListener();
                if (listener != null) {
                    // Saving only confirms, because the selected item was already reported when it
                    // was clicked.
                    listener.onConfirm();
                }
            });
        }
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void setSelectTapIndex(int position) {
        TapPositionAdapter adapter = this.adapter;
        if (adapter != null) {
            // Unlike a click, this neither disables save nor notifies the listener.
            adapter.setSelectedIndex(position);
        }
    }

    @Override
    public void setItems(List<PreviewItem> items, int defaultSelectIndex) {
        if (adapter != null) {
            adapter.setItems(items, defaultSelectIndex);
        }
    }

    // 重写方法：设置保存按钮显隐
    @Override
    public void setSaveVisible(boolean show) {
        // 1. 启用按钮
        TextView saveButton = findViewById(R.id.save_button);
        if (saveButton != null) {
            // The button is enabled whether or not it is shown, so a hidden button is still
            // enabled.
            saveButton.setEnabled(true);
        }

        // 2. 设置可见性
        if (show) {
            TextView shownSaveButton = findViewById(R.id.save_button);
            if (shownSaveButton != null) {
                shownSaveButton.setVisibility(View.VISIBLE);
            }
        } else {
            TextView hiddenSaveButton = findViewById(R.id.save_button);
            if (hiddenSaveButton != null) {
                // INVISIBLE keeps the button's space, so the layout does not shift.
                hiddenSaveButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // With the listener cleared, later saves and row clicks find a null listener and report
        // nothing.
        setMListener(null);
        BaseListAdapter baseListAdapter = this.adapter;
        if (baseListAdapter != null) {
            // Clearing the callback drops the anonymous Function2, which holds a reference back to
            // this view.
            baseListAdapter.setOnItemClickListener(null);
        }
    }

}

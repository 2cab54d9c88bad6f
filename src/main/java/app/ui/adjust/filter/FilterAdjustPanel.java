/*
 * Bottom panel that lists adjustment options in a horizontal strip and drives one shared
 * ImageAdjustments object from a seek bar. Selecting an option, or rebuilding the list, fetches
 * the adjustments from operation and loads the chosen value into the seek bar through a Geometry.
 * It also updates the option's progress label. Seek bar moves come back through onValueChanged,
 * which writes the field matching the Geometry's type code and calls applyAdjustments. The confirm
 * and close buttons hand off to operation.apply and operation.close.
 */
package app.ui.adjust.filter;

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

import app.base.common.Page;
import app.base.effect.EffectParams;
import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.ads.filter.ImageAdjustments;
import app.image.EmptyAdapter;
import app.media.util.DisplayUtil;
import app.reader.ui.pager.EditablePage;
import app.cache6.SessionHolder;
import editor.adjust.ui.OptionAdapter;
import app.camera.focus.Geometry;

public class FilterAdjustPanel extends BasePanel<EditablePage> implements View.OnClickListener {

    public View contentView;
    public AdjustSeekBarController seekBarController;
    public HorizontalSeekBarView seekBarView;
    public ImageAdjustments imageAdjustments;
    public RecyclerView recyclerView;
    public TextView titleView;
    public SessionHolder sessionHolder;
    /**
     * Together with lastValue, this holds the last written type and value so that near-duplicate
     * changes are dropped. The -1 start matches no type code, so the first change always passes.
     */
    public int selectedIndex = -1;
    public float lastValue = -1f;
    public OptionAdapter optionAdapter;
    /**
     * rebuildOptions skips any item that is already a key here.
     */
    public Map<EffectParams, Page> panelMap;

    public FilterAdjustPanel(@NonNull SessionHolder holder) {
        this.sessionHolder = holder;
        optionAdapter = new OptionAdapter();
        // The adjustments must be refetched before bindPanel, because bindPanel reads the field
        // values from them.
        optionAdapter.setOnPanelSelected(panel -> {
            if (operation != null) {
                operation.setInfo(panel.getInfo());
                imageAdjustments = operation.getEditRendererBean();
                bindPanel(imageAdjustments, panel);
                syncProgress(imageAdjustments, panel);
            }
        });
        panelMap = new HashMap<>();
    }

    @Override
    public void initViews() {
        View btnClose = rootView.findViewById(R.id.jc);
        View btnConfirm = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        contentView = rootView.findViewById(R.id.eu);
        seekBarView = rootView.findViewById(R.id.bx);
        // This has to be created before rebuildOptions, because that path calls bindPanel, which
        // calls setAdjust on this controller.
        seekBarController = new AdjustSeekBarController(seekBarView);
        btnConfirm.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.ex);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        // The guard keeps a repeated initViews call from stacking a second decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            // Pads the first and last items so that each one can be scrolled to the screen center
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    final int pos = parent.getChildAdapterPosition(view);
                    // For example, a 1080 px screen with 35 dp at 105 px gives 540 - 105 = 435 px.
                    final int itemPs = (int) (DisplayUtil.getScreenWidth(parent.getContext()) / 2f - DisplayUtil.dpToPx(parent.getContext(), 35));
                    if (pos == 0) {
                        outRect.left = itemPs;
                    } else {
                        // In a one-item list only the left offset is set, because position 0 takes
                        // the first branch.
                        if (parent.getAdapter() != null && pos + 1 == parent.getAdapter().getItemCount()) {
                            outRect.right = itemPs;
                        }
                    }
                }
            });
        }
        // Scrolls the item to the horizontal center of the screen
        optionAdapter.setOnItemLaidOut(view -> {
                    int centerX = (int) (DisplayUtil.getScreenWidth(view.getContext()) / 2f);
                    int itemCenterX = view.getLeft() + view.getWidth() / 2;
                    // A positive diff means the item sits right of center, so the list scrolls
                    // right by that amount.
                    int diffX = itemCenterX - centerX;
                    recyclerView.smoothScrollBy(diffX, 0);
                }
        );
        recyclerView.setAdapter(optionAdapter);
        if (operation != null) {
            // This runs before rebuildOptions, which reads getEditRendererBean from the operation.
            operation.onInit();
        }
        rebuildOptions();
        if (effectParams != null) {
            if (titleView != null) {
                titleView.setText(effectParams.title);
            }
        }
        seekBarController.setListener((type, value, ratio) -> {
            onValueChanged(type, value);
            // Rounds the raw progress to the nearest whole number for the label, for example 37.6
            // becomes 38.
            optionAdapter.setProgress((int) (ratio + 0.5f));
            return null;
        });
    }

    @Override
    public int getPeekHeight(@NonNull View parent) {
        // For example, a 2000 px tall parent gives 600.
        return parent.getHeight() * 30 / 100;
    }

    public final void onValueChanged(int type, float value) {
        if (operation == null) {
            return;
        }
        // Drops a change to the same type that moved the value by less than 0.01.
        if (selectedIndex == type && Math.abs(lastValue - value) < 0.01f) {
            return;
        }
        // These are updated before the null check, so a value dropped for null adjustments still
        // counts as last seen.
        selectedIndex = type;
        lastValue = value;
        if (imageAdjustments == null) {
            return;
        }
        // The type codes come from bindPanel's setType calls. A code with no case here writes no
        // field, but applyAdjustments still runs.
        switch (type) {
            case 0:
                imageAdjustments.clarity = value;
                break;
            case 1:
                imageAdjustments.grain = value;
                break;
            case 3:
                imageAdjustments.sharpen = value;
                break;
            case 2:
                imageAdjustments.warmth = value;
                break;
            case 5:
                imageAdjustments.saturation = value;
                break;
            case 8:
                imageAdjustments.tint = value;
                break;
            case 9:
                imageAdjustments.fade = value;
                break;
            case 10:
                imageAdjustments.shadows = value;
                break;
        }
        operation.applyAdjustments(imageAdjustments);
    }

    public final void syncProgress(ImageAdjustments imageAdjustments, Panel panel) {
        if (panel == null || imageAdjustments == null) {
            return;
        }
        float value = 0;
        // Keyed on the option's own type code, the same as in bindPanel. An unknown code leaves
        // the label unchanged.
        switch (panel.getInfo().type) {
            case 22001:
                value = imageAdjustments.clarity;
                break;
            case 22002:
                value = imageAdjustments.grain;
                break;

            case 22003:
                value = imageAdjustments.sharpen;
                break;
            case 12032:
                value = imageAdjustments.warmth;
                break;
            case 12033:
                value = imageAdjustments.saturation;
                break;
            case 12034:
                value = imageAdjustments.tint;
                break;
            case 12035:
                value = imageAdjustments.fade;
                break;
            case 12036:
                value = imageAdjustments.shadows;
                break;
            default:
                return;
        }
        // Values range over 0..2 and are shown as a percentage
        int progress = (int) (value / 2f * 100 + 0.5f);
        // For example, 1.5 becomes 75.5 and then 75, and 0.999 becomes 50.45 and then 50.
        optionAdapter.setProgress(progress);
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroyView() {
        // Swapping in an empty adapter detaches optionAdapter from the list before the references
        // are cleared.
        recyclerView.setAdapter(new EmptyAdapter());
        recyclerView = null;
        seekBarController = null;
        imageAdjustments = null;
    }

    public final void bindPanel(ImageAdjustments imageAdjustments, Panel panel) {
        if (panel == null) {
            return;
        }
        EffectParams info = panel.getInfo();
        Geometry geometry = new Geometry();
        geometry.setStart(0);
        geometry.setWidth(2);
        // Turns the option's type code into the internal code that onValueChanged switches on. An
        // unknown code returns before setAdjust, so the seek bar keeps its previous geometry.
        switch (info.type) {
            case 22001:
                geometry.setFactor(1f);
                geometry.setValue(imageAdjustments.clarity);
                geometry.setType(0);
                break;
            case 22002:
                geometry.setFactor(1f);
                geometry.setValue(imageAdjustments.grain);
                geometry.setType(1);
                break;

            case 22003:
                geometry.setFactor(1f);
                geometry.setValue(imageAdjustments.sharpen);
                geometry.setType(3);
                break;
            case 12032:
                geometry.setFactor(1f);
                geometry.setValue(imageAdjustments.warmth);
                geometry.setType(2);
                break;
            case 12033:
                geometry.setFactor(1f);
                geometry.setValue(imageAdjustments.saturation);
                geometry.setType(5);
                break;
            case 12034:
                geometry.setFactor(1f);
                geometry.setValue(imageAdjustments.tint);
                geometry.setType(8);
                break;
            case 12035:
                // Fade and shadows get factor 0, while every other option gets 1.
                geometry.setFactor(0);
                geometry.setValue(imageAdjustments.fade);
                geometry.setType(9);
                break;
            case 12036:
                geometry.setFactor(0);
                geometry.setValue(imageAdjustments.shadows);
                geometry.setType(10);
                break;
            default:
                return;
        }
        seekBarController.setAdjust(geometry);
    }

    @Override
    public void setEffectParams(EffectParams effectParams) {
        this.effectParams = effectParams;
        if (this.effectParams != null) {
            // titleView is null before initViews, which is why initViews sets the title again.
            if (titleView != null) {
                titleView.setText(this.effectParams.title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amw:
                if (operation != null) {
                    operation.apply();
                }
                break;
            case R.id.jc:
                if (operation != null) {
                    operation.close();
                }
                break;
        }
    }

    public final void rebuildOptions() {
        // The list is rebuilt from scratch on each call.
        optionAdapter.clearItems();
        if (effectParams != null) {
            List<EffectParams> params = effectParams.items;
            if (params != null) {
                for (EffectParams item : params) {
                    if (panelMap.containsKey(item)) {
                        continue;
                    }
                    Panel panel = sessionHolder.createPanel(item);
                    // Items for which createPanel returns null are left out of the list.
                    if (panel != null) {
                        panel.setSession(sessionHolder.getSessionFor(item));
                        panel.setEffectParams(item);
                        optionAdapter.addPanel(panel);
                    }
                }
                // The returned panel may be null, in which case bindPanel and syncProgress return
                // early.
                Panel panel = optionAdapter.ensureSelection();
                optionAdapter.notifyDataSetChanged();
                if (operation != null) {
                    this.imageAdjustments = operation.getEditRendererBean();
                    bindPanel(this.imageAdjustments, panel);
                    // Posted to the list's message queue, so the label progress is set after the
                    // current call, including notifyDataSetChanged, has returned.
                    recyclerView.post(() -> syncProgress(this.imageAdjustments, panel));
                }
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.n7;
    }
}

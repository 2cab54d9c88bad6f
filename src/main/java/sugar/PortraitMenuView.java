/*
 * Shows a horizontal, center-snapping option list of portrait edits together with a seek bar, and
 * writes the seek bar's value into the current PortraitParams. init wires the RecyclerView,
 * OptionAdapter and AdjustSeekBarController, and setSubMenu fills the adapter with Panels looked
 * up through MainMenu. Choosing an option goes through onItemSelected to trackPortraitEvent and
 * then applyPanel, which shapes the seek bar for that option. Moving the seek bar goes through
 * SeekBarCallback to applyValue, which hands the changed params back through PortraitListener. The
 * pendingRestore flag links updateSubMenu and applyPanel to a later restore call.
 */
package sugar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import app.media.util.DisplayUtil;
import app.ui.adjust.filter.AdjustSeekBarController;
import app.gl.transition.MainMenu;
import editor.adjust.ui.OptionAdapter;
import app.editor.ui.view.edit.portrait.PortraitParams;
import app.editor.ui.view.geometry.SeekBarGeometry;
import app.editor.ui.view.track.EventTracker;
import app.model.effect.EditParam;
import app.panel.core.Panel;
import app.model.state.ParamState;

public final class PortraitMenuView extends FrameLayout {
    /**
     * Set by updateSubMenu and by the 10207 branch of applyPanel, and cleared by the other
     * applyPanel branches; restore re-selects an option only while it is true and then clears it.
     */
    public boolean pendingRestore;

    public OptionAdapter optionAdapter;

    public RecyclerView recyclerView;

    public List<? extends EditParam> subMenu;

    public HorizontalSeekBarView seekBarView;

    public PortraitListener portraitListener;

    public MainMenu editMenuManager;

    public AdjustSeekBarController seekBarController;

    /**
     * Params that have a key here are skipped when updateSubMenu builds panels; reset empties it.
     */
    public final HashMap<EditParam, ParamState> paramStates = new HashMap<>();

    /**
     * Adapts a three-argument Kotlin function to onChanged; the arity of 3 passed to Lambda
     * matches invoke.
     */
    private final class SeekBarCallback extends Lambda implements Function3 {
        private SeekBarCallback() {
            super(3);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3) {
            // The boxed arguments are unwrapped as Number, so any numeric box type is accepted,
            // but a null or non-number argument throws.
            onChanged(((Number) obj).intValue(), ((Number) obj2).floatValue(), ((Number) obj3).floatValue());
            return Unit.INSTANCE;
        }

        /**
         * The offset is rounded half up before being given to the adapter, for example 12.6
         * becomes 13, and the raw begin value is passed on to applyValue, which does its own
         * rounding.
         */
        public final void onChanged(int type, float begin, float offset) {
            OptionAdapter optionAdapter = PortraitMenuView.access$getOptionAdapter(PortraitMenuView.this);
            if (optionAdapter != null) {
                optionAdapter.setScrollOffset((int) (offset + 0.5F));
            }
            PortraitMenuView.access$applyValue(PortraitMenuView.this, type, begin);
        }
    }

    public PortraitMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Runs during construction, so the child views, adapter and controller exist before any
        // setter is called.
        init();
    }

    // Accessor used by the seek bar callback
    public static final void access$applyValue(PortraitMenuView portraitMenuView, int i, float f) {
        portraitMenuView.applyValue(i, f);
    }

    // Scrolls the list so that the clicked item ends up in the middle of the screen
    public static final void onItemClick(PortraitMenuView this$0, View view) {
        // Computes how far the tapped item's center is from the screen center; for a 1080 px
        // screen, an item with left 700 and width 140 gives 770 - 540 = 230, so the list scrolls
        // 230 px further.
        int halfScreen = (int) (DisplayUtil.getScreenWidth(view.getContext()) / 2);
        int dx = view.getLeft() + view.getWidth() / 2 - halfScreen;
        RecyclerView recyclerView = this$0.recyclerView;
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    // Accessor used by the seek bar callback
    public static final OptionAdapter access$getOptionAdapter(PortraitMenuView portraitMenuView) {
        return portraitMenuView.optionAdapter;
    }

    /**
     * Records the analytics event first, then sizes the seek bar for the chosen panel; without a
     * listener applyPanel receives null params and returns without doing anything.
     */
    public static final void onItemSelected(PortraitMenuView this$0, Panel panel) {
        this$0.trackPortraitEvent(panel);
        PortraitListener portraitListener = this$0.portraitListener;
        this$0.applyPanel(portraitListener == null ? null : portraitListener.getCurrentItem(), panel);
    }

    public final void setEditMenuManager(MainMenu menu) {
        this.editMenuManager = menu;
    }

    public final void setPortraitListener(PortraitListener portraitListener) {
        this.portraitListener = portraitListener;
    }

    /**
     * Assigning the list immediately rebuilds the adapter contents, so the MainMenu should already
     * be set when this is called or no panels are found.
     */
    public final void setSubMenu(List<? extends EditParam> effect) {
        this.subMenu = effect;
        updateSubMenu();
    }

    public final void init() {
        // Each step in init is guarded so that repeated calls don't inflate the layout twice, add
        // a second decoration or replace the controller and adapter; only the listeners are
        // re-attached.
        if (getChildCount() == 0) {
            FrameLayout.inflate(getContext(), cn.selvorix.R.layout.ng, this);
        }
        HorizontalSeekBarView horizontalSeekBarView = (HorizontalSeekBarView) findViewById(cn.selvorix.R.id.bx);
        horizontalSeekBarView.setVisibility(8);
        if (this.seekBarController == null) {
            this.seekBarController = new AdjustSeekBarController(horizontalSeekBarView);
        }
        this.seekBarView = horizontalSeekBarView;
        RecyclerView recyclerView = (RecyclerView) findViewById(cn.selvorix.R.id.ex);
        Context context = recyclerView.getContext();
        // Orientation 0 is horizontal with no reversed layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        if (recyclerView.getItemDecorationCount() == 0) {
            // Pads the first and last items so that they can be scrolled to the middle of the screen
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView2, RecyclerView.State state) {
                    super.getItemOffsets(rect, view, recyclerView2, state);
                    int childAdapterPosition = recyclerView2.getChildAdapterPosition(view);
                    if (childAdapterPosition == 0) {
                        // The first item gets left padding of half the screen minus 35 dp, so it
                        // can reach the center; on a 1080 px screen where 35 dp is 105 px, that is
                        // 540 - 105 = 435 px.
                        rect.left = (int) (DisplayUtil.getScreenWidth(recyclerView2.getContext()) / 2
                                - DisplayUtil.dp2px(recyclerView2.getContext(), 35.0F));
                    } else if (recyclerView2.getAdapter() != null) {
                        // Positions are zero-based, so position + 1 equal to the item count marks
                        // the last item, which gets the same padding on the right. A list with one
                        // item reaches the first branch, so it gets left padding only.
                        childAdapterPosition++;
                        RecyclerView.Adapter adapter = recyclerView2.getAdapter();
                        Integer itemCount;
                        if (adapter == null) {
                            itemCount = null;
                        } else {
                            itemCount = adapter.getItemCount();
                        }
                        if (itemCount != null && childAdapterPosition == itemCount.intValue()) {
                            rect.right = (int) (DisplayUtil.getScreenWidth(recyclerView2.getContext()) / 2
                                    - DisplayUtil.dp2px(recyclerView2.getContext(), 35.0F));
                        }
                    }
                }
            });
        }
        if (this.optionAdapter == null) {
            this.optionAdapter = new OptionAdapter();
        }
        this.recyclerView = recyclerView;
        OptionAdapter optionAdapter = this.optionAdapter;
        if (optionAdapter != null) {
            optionAdapter.setOnSelected(given0 -> onItemSelected(this, given0));
        }
        OptionAdapter optionAdapter2 = this.optionAdapter;
        if (optionAdapter2 != null) {
            optionAdapter2.setOnClick(given0 -> onItemClick(this, given0));
        }
        AdjustSeekBarController adjustSeekBarController = this.seekBarController;
        if (adjustSeekBarController != null) {
            adjustSeekBarController.init(new SeekBarCallback());
        }
    }

    /**
     * Only types 10201, 10207 and 10208 are reported, under the labels chosen below; any other
     * type returns without sending an event.
     */
    public final void trackPortraitEvent(Panel<Object> panel) {
        String str;
        int i = panel.getValue().type;
        if (i != 10201) {
            if (i != 10207) {
                if (i != 10208) {
                    return;
                }
                str = "edge";
            } else {
                str = "auto";
            }
        } else {
            str = "brightness";
        }
        EventTracker.sendAdEvent("edit_portrait_function", null, null, "tab_portrait", null, null, null, null, str,
                null, null, null, null, null, null, null, null, 130806, null);
    }

    /**
     * Puts the view back to its initial state: scroll offset -1, no selection, no cached param
     * states and a hidden seek bar.
     */
    public final void reset() {
        OptionAdapter optionAdapter = this.optionAdapter;
        if (optionAdapter != null) {
            optionAdapter.setScrollOffset(-1);
        }
        OptionAdapter optionAdapter2 = this.optionAdapter;
        if (optionAdapter2 != null) {
            optionAdapter2.clearSelection();
        }
        this.paramStates.clear();
        View horizontalSeekBarView = this.seekBarView;
        if (horizontalSeekBarView != null) {
            horizontalSeekBarView.setVisibility(8);
        }
    }

    /**
     * Does nothing unless pendingRestore is set, and clears the flag afterwards, so one pending
     * request leads to at most one ensureSelection call.
     */
    public final void restore() {
        if (this.pendingRestore) {
            OptionAdapter optionAdapter = this.optionAdapter;
            if (optionAdapter != null) {
                optionAdapter.ensureSelection();
            }
            this.pendingRestore = false;
        }
    }

    /**
     * Selection is cleared before the list is rebuilt. A param is skipped when it already has a
     * state, when no MainMenu is set, or when the menu has no panel for it; otherwise the panel
     * gets its page and params and is added to the adapter.
     */
    public final void updateSubMenu() {
        OptionAdapter optionAdapter = this.optionAdapter;
        if (optionAdapter != null) {
            optionAdapter.clearSelection();
        }
        List<? extends EditParam> list = this.subMenu;
        if (list != null) {
            for (EditParam editParam : list) {
                if (this.paramStates.containsKey(editParam)) {
                    continue;
                }
                MainMenu menu = this.editMenuManager;
                if (menu == null) {
                    continue;
                }
                Panel panel = menu.getPanel(editParam);
                if (panel == null) {
                    continue;
                }
                MainMenu menu2 = this.editMenuManager;
                panel.setPage(menu2 == null ? null : menu2.getPageOf(editParam));
                panel.setParams(editParam);
                OptionAdapter optionAdapter2 = this.optionAdapter;
                if (optionAdapter2 == null) {
                    continue;
                }
                optionAdapter2.addPanel(panel);
            }
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // The adapter is attached again after every rebuild, so the RecyclerView shows the
            // current panels.
            recyclerView.setAdapter(this.optionAdapter);
        }
        OptionAdapter optionAdapter3 = this.optionAdapter;
        // With no selection the method stops here. With a selection it redraws the list, hides the
        // seek bar and marks a restore as pending.
        if ((optionAdapter3 != null ? optionAdapter3.getSelected() : null) == null) {
            return;
        }
        RecyclerView.Adapter adapter = this.optionAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        View horizontalSeekBarView = this.seekBarView;
        if (horizontalSeekBarView != null) {
            horizontalSeekBarView.setVisibility(8);
        }
        this.pendingRestore = true;
    }

    /**
     * Does nothing when there are no current params. Type 10207 hides the seek bar and hands off
     * to the listener, while 10201 and 10208 show the bar with a geometry built from the matching
     * params field. Any other type returns without changing the seek bar.
     */
    public final void applyPanel(PortraitParams params, Panel<?> panel) {
        EditParam editParam = panel.getValue();
        if (params == null) {
            return;
        }
        SeekBarGeometry geometry = new SeekBarGeometry();
        int i = editParam.type;
        // Stays 0 for type 10201; only the 10208 branch sets it to 7, the same number applyValue
        // uses to pick params.edge.
        int orientation = 0;
        if (i != 10201) {
            if (i == 10207) {
                this.pendingRestore = true;
                View horizontalSeekBarView = this.seekBarView;
                if (horizontalSeekBarView != null) {
                    horizontalSeekBarView.setVisibility(8);
                }
                PortraitListener portraitListener = this.portraitListener;
                if (portraitListener != null) {
                    portraitListener.attachEditActivity();
                }
                return;
            }
            if (i != 10208) {
                return;
            }
            this.pendingRestore = false;
            View horizontalSeekBarView = this.seekBarView;
            if (horizontalSeekBarView != null) {
                horizontalSeekBarView.setVisibility(0);
            }
            geometry.setLeft(0.0F);
            geometry.setWidth(100.0F);
            geometry.setTop(0.0F);
            geometry.setHeight(params.edge);
            orientation = 7;
        } else {
            this.pendingRestore = false;
            View horizontalSeekBarView = this.seekBarView;
            if (horizontalSeekBarView != null) {
                horizontalSeekBarView.setVisibility(0);
            }
            geometry.setLeft(0.0F);
            geometry.setWidth(100.0F);
            geometry.setTop(50.0F);
            // The current brightness value becomes the geometry height, so the bar starts at the
            // stored value.
            geometry.setHeight(params.brightness);
        }
        geometry.setOrientation(orientation);
        AdjustSeekBarController adjustSeekBarController = this.seekBarController;
        if (adjustSeekBarController != null) {
            adjustSeekBarController.setGeometry(geometry);
        }
    }

    /**
     * Value codes 0 and 7 write brightness and edge. Any other code leaves the params unchanged,
     * but updateItem is still called with them.
     */
    public final void applyValue(int i, float f) {
        PortraitListener portraitListener = this.portraitListener;
        if (portraitListener == null) {
            return;
        }
        PortraitParams params = portraitListener.getCurrentItem();
        if (params == null) {
            return;
        }
        // Rounds by adding 0.5 and truncating: 42.3 becomes 42 and 42.5 becomes 43. Because the
        // cast truncates toward zero, -0.7 becomes 0.
        float rounded = (int) (f + 0.5F);
        if (i != 0) {
            if (i == 7) {
                params.edge = rounded;
            }
        } else {
            params.brightness = rounded;
        }
        portraitListener.updateItem(params);
    }

    /**
     * getCurrentItem may return null; every caller in this class checks for that and skips its
     * work.
     */
    public interface PortraitListener {
        void attachEditActivity();

        void updateItem(PortraitParams params);

        PortraitParams getCurrentItem();
    }
}

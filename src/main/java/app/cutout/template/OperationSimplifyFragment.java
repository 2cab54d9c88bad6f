/*
 * Shows a horizontal strip of tiles for a focus item, every layer and an add button, and passes
 * taps on it to the ActionDispatcher held in `operation`. initViews binds the views, wires the
 * help and close buttons, builds the adapter through setupAdapter (which also fills the list via
 * refreshList) and only then calls operation.onShow. refreshList rebuilds the whole item list from
 * the dispatcher's title, layers and manager each time it runs. selectLayer moves the highlight
 * without rebuilding. The adapter's action codes and item types are turned into the matching
 * dispatcher calls in the listener set up in setupAdapter.
 */
package app.cutout.template;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.drawing.layer.BaseLayer;
import app.cutout.template.editor.ui.operation.simplify.item.AppConfig;
import app.spiral.model.SpiralSelection;
import app.cache6.StickerLayerManager;
import app.cutout.template.editor.ui.presenter.ActionDispatcher;
import app.panel.params.EffectParams;
import app.panel.core.BasePanel;
import app.camera.focus.FocusItemState;

public class OperationSimplifyFragment extends BasePanel<ActionDispatcher> implements View.OnClickListener {

    public View closeView;
    public View helpView;
    public View tipView;
    public View emptyView;

    public RecyclerView  recyclerView;
    public AppConfig adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ri;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, whatever the panel's state.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The help button shows the tip and then calls onApply; the close button calls onClose.
        // With no operation, help still shows the tip and close does nothing.
        switch (v.getId()){
            case R.id.amw:
                showTip();
                if(operation != null){
                    operation.onApply();
                }
                break;
            case R.id.aoq:
                if(operation != null){
                    operation.onClose();
                }
                break;
        }
    }

    @Override
    public void initViews() {

        closeView = rootView.findViewById(R.id.aoq);
        helpView = rootView.findViewById(R.id.amw);
        tipView = rootView.findViewById(R.id.a7u);
        emptyView = rootView.findViewById(R.id.eu);
        recyclerView = rootView.findViewById(R.id.ami);

        helpView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Must run after recyclerView is looked up, because setupAdapter reads its context; onShow
        // follows so the list is already filled when the dispatcher is told the panel is showing.
        setupAdapter();

        if(operation != null){
            operation.onShow();
        }
    }

    @Override
    public void onDestroy() {
        rootView = null;
    }

    public void showTip(){
        if(tipView == null){
            return;
        }
        tipView.setVisibility(View.VISIBLE);
        // Each tap posts its own hide on the tip view, so the tip disappears three seconds after
        // the tap that showed it.
        tipView.postDelayed(() -> {
            if(tipView == null){
                return;
            }
            tipView.setVisibility(View.GONE);
        }, 3000L);
    }

    public void selectLayer(BaseLayer layer, FocusItemState item){
        if(adapter == null){
            return;
        }
        adapter.select(layer, item);
    }

    @Override
    public void setEffectParams(EffectParams params) {
        this.effectParams = params;
    }

    /**
     * Modes 0 and 2 hide the empty view but keep its space (INVISIBLE), mode 1 shows it, and any
     * other value leaves it as it is.
     */
    public void updateEmptyView(int mode){
        if(emptyView == null){
            return;
        }
        switch (mode){
            case 0:{
                emptyView.setVisibility(View.INVISIBLE);
                break;
            }
            case 1:{
                emptyView.setVisibility(View.VISIBLE);
                break;
            }
            case 2:{
                emptyView.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    public final void setupAdapter() {
        LinearLayoutManager lm = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(lm);
        adapter = new AppConfig();
        // Type 1 items carry a FocusItemState as category, type 2 items carry a layer as effect,
        // and type 3 is the add tile appended in refreshList; the add tile only ever arrives with
        // action 0.
        adapter.setListener((action, item) -> {
            if(operation == null){
                return;
            }
            // action 0: click on a selected or non-selectable item, 1: item newly selected, 2: delete
            switch (action){
                case 0:{
                    int type = item.getType();
                    if(type == 1){
                        operation.onFocusItemClick();
                    }else if(type == 2){
                        operation.onLayerItemClick(item.getEffect());
                    }else if(type == 3){
                        operation.onAddLayerClick();
                    }
                    break;
                }
                case 1:{
                    int type = item.getType();
                    if(type == 1){
                        operation.onFocusItemSelected();
                    }else if(type == 2){
                        operation.onLayerSelected(item.getEffect());
                    }
                    break;
                }
                case 2:{
                    int type = item.getType();
                    if(type == 1){
                        operation.onFocusItemDeleted();
                    }else if(type == 2){
                        operation.onLayerDeleted(item.getEffect());
                        // Only a layer delete rebuilds the list, so the removed tile disappears
                        // and the rest are redrawn; a focus delete is handled in place by the
                        // adapter clearing that item's category.
                        refreshList(adapter);
                    }
                    break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        refreshList(adapter);
    }

    public final void refreshList(AppConfig adapter){
        if(operation == null){
            return;
        }
        List<SpiralSelection> items = new ArrayList<>();

        // The first entry always holds the focus state from getTitle, even when it is null, which
        // is why the adapter treats position 0 as the focus tile.
        final SpiralSelection BidResult = new SpiralSelection();
        BidResult.setCategory(operation.getTitle());
        items.add(BidResult);

        List<BaseLayer> layers = operation.getLayers();
        StickerLayerManager manager = operation.getManager();

        // Walks the layers from last to first, so the newest layer is listed right after the focus
        // tile.
        for (int i  = layers.size()-1;i >= 0;i--) {
            BaseLayer layer = layers.get(i);
            SpiralSelection ResponseHolder = new SpiralSelection();
            ResponseHolder.setEffect(layer);
            BasePanel panel = manager.getPanel(layer);
            // Example: a panel whose params id is 21153 gives index 3 and the subtitle "<name> 3";
            // a layer with no panel, or with an id of 21150 or less, keeps the bare name.
            int index = panel != null ? panel.getEffectParams().id: 21150;
            index = index - 21150;

            String subTitle =  rootView.getContext().getResources().getString(R.string.aab);
            if(index > 0){
                subTitle += " " + index;
            }
            ResponseHolder.setName(subTitle);

            items.add(ResponseHolder);

        }

        // The empty view is hidden only when there is at least one layer and a focus state;
        // otherwise it is shown.
        if(layers.size() > 0 && operation.getTitle() != null){
            updateEmptyView(0);
        }else {
            updateEmptyView(1);
        }

        // The add tile is appended only while there are fewer than ten layers, so at ten layers
        // the strip no longer offers to add one.
        if(layers.size() < 10){
            final SpiralSelection BidResult2 = new SpiralSelection();
            BidResult2.setType(3);
            items.add(BidResult2);
        }


        adapter.setItems(items);
    }

}

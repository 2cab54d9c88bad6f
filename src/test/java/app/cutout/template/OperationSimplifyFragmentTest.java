package app.cutout.template;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cache6.StickerLayerManager;
import app.camera.focus.FocusItemState;
import app.cutout.template.editor.ui.operation.simplify.item.AppConfig;
import app.cutout.template.editor.ui.presenter.ActionDispatcher;
import app.drawing.layer.BaseLayer;
import cn.selvorix.R;

/** The template's layer list panel driven as its mode drives it (its host, the cutout modes' AdContainer, is out). */
@RunWith(RobolectricTestRunner.class)
public class OperationSimplifyFragmentTest {

    static BaseLayer layer() {
        return new BaseLayer() {
            @Override
            public void draw(@NonNull Canvas canvas, int alpha) {
            }
        };
    }

    @Test
    public void thePanelListsTheFocusItemAndLayersTopFirstAndHandsTheTapsToItsMode() {
        List<String> calls = new ArrayList<>();
        StickerLayerManager manager = new StickerLayerManager();
        BaseLayer first = layer();
        BaseLayer second = layer();
        manager.createPanel(first, 21150);
        manager.createPanel(second, 21151);
        List<BaseLayer> layers = new ArrayList<>(List.of(first, second));
        FocusItemState focus = new FocusItemState();
        OperationSimplifyFragment panel = new OperationSimplifyFragment();
        panel.setOperation(new ActionDispatcher() {
            public void onShow() { calls.add("show"); }
            public void onApply() { calls.add("apply"); }
            public void onClose() { calls.add("close"); }
            public FocusItemState getTitle() { return focus; }
            public List<BaseLayer> getLayers() { return layers; }
            public StickerLayerManager getManager() { return manager; }
            public void onFocusItemClick() { calls.add("focus"); }
            public void onFocusItemSelected() { calls.add("focusSelected"); }
            public void onFocusItemDeleted() { calls.add("focusDeleted"); }
            public void onLayerItemClick(BaseLayer l) { calls.add("click" + layers.indexOf(l)); }
            public void onLayerSelected(BaseLayer l) { calls.add("select" + layers.indexOf(l)); }
            public void onLayerDeleted(BaseLayer l) { calls.add("delete" + layers.indexOf(l)); layers.remove(l); }
            public void onAddLayerClick() { calls.add("add"); }
        });
        panel.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()));

        // the focus item, the top layer ("Layer 1", from its panel's effect id), the bottom one, then "add"
        AppConfig adapter = panel.adapter;
        assertEquals(4, adapter.getItemCount());
        AppConfig.MainHandler top = bind(panel, 1);
        assertEquals("Layer 1", top.subtitleView.getText().toString());
        assertEquals("Layer", bind(panel, 2).subtitleView.getText().toString());
        assertEquals("Add Layer", bind(panel, 3).subtitleView.getText().toString());
        assertEquals("Subject", bind(panel, 0).subtitleView.getText().toString());
        assertEquals(View.INVISIBLE, panel.emptyView.getVisibility());

        // a first tap selects the layer (its delete shows), a second one is a plain tap
        top.getContainerView().performClick();
        top = bind(panel, 1);
        assertEquals(View.VISIBLE, top.getDeleteView().getVisibility());
        top.getContainerView().performClick();
        // the focus item has no picture yet: a tap asks for one
        bind(panel, 0).getContainerView().performClick();
        bind(panel, 3).getContainerView().performClick();
        // delete: the mode drops the layer and the list is built again
        bind(panel, 1).getDeleteView().performClick();
        assertEquals(3, adapter.getItemCount());
        assertEquals(first, adapter.items.get(1).getEffect());

        panel.rootView.findViewById(R.id.amw).performClick();
        assertEquals(View.VISIBLE, panel.tipView.getVisibility());
        panel.rootView.findViewById(R.id.aoq).performClick();
        assertEquals(List.of("show", "select1", "click1", "focus", "add", "delete1", "apply", "close"), calls);
    }

    static AppConfig.MainHandler bind(OperationSimplifyFragment panel, int position) {
        AppConfig.MainHandler holder = panel.adapter.onCreateViewHolder(panel.recyclerView, 0);
        panel.adapter.onBindViewHolder(holder, position);
        return holder;
    }
}

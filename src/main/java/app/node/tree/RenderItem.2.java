package app.node.tree;

import app.effect.params.EffectParams;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.cache6.StickerLayerManager;
import app.cache6.UndoHistory;
import app.template.node.data.model.tree.LayerEntry;

public class RenderItem {

    public int type;
    public LayerEntry sourceItem;
    public LayerEntry resultItem;

    ///////////////////////////////
    // create

    //if return null mean fail
    public static RenderItem createForLayer(UndoHistory oldNode, BaseLayer itemState, EffectParams effect, int type) {
        RenderItem AppLayerItem = new RenderItem();
        AppLayerItem.type = type;

        switch (type) {

            case 0: {
                //check type 0: source
                // 1.nếu chưa có source để gỡ lần tiên thì return fail
                // 2.có source thì lấy ra đem đi (resource)
                LayerEntry oldSource = oldNode.findLayerEntry(effect);
                if (oldSource == null) {
                    return null;
                } else {
                    AppLayerItem.sourceItem = oldSource.copy();
                }

                AppLayerItem.resultItem = LayerEntry.fromLayer(itemState, effect);
                if (AppLayerItem.resultItem == null) {
                    return null;
                }
            }
            break;

            case 1:
            case 2: {
                AppLayerItem.resultItem = LayerEntry.fromLayer(itemState, effect);
                if (AppLayerItem.resultItem == null) {
                    return null;
                }
            }
            break;
        }


        return AppLayerItem;
    }

    //if return null mean fail
    public static RenderItem createForOwner(StickerLayerManager oldNode, CutoutSticker itemState, EffectParams effect, int type) {
        RenderItem AppLayerItem = new RenderItem();
        AppLayerItem.type = type;

        AppLayerItem.resultItem = LayerEntry.fromSticker(itemState, effect, oldNode);
        if (AppLayerItem.resultItem == null) {
            return null;
        }

        return AppLayerItem;
    }

    ///////////////////////////////
    // log

    @Override
    public String toString() {
        return super.toString();
    }
}

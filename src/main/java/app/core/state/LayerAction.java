/*
 * Ordinals follow declaration order, so reordering the constants changes ordinal() results.
 */
package app.core.state;

/*
    Enumerates the layer actions.
*/
public enum LayerAction {
    Add, Modify, Switch, Remove, RemoveAllCommon,
    ExportAllLayers, ExportAllLayersWithoutWatermark, ExportOneLayer, ExportOneLayerWithoutWatermark,
    None
}

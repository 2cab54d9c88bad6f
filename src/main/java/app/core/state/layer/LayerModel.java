package app.core.state.layer;

/** A layer's adjust state as LayerState keeps it (LayerState only holds it and hands it on). */
public class LayerModel {
}

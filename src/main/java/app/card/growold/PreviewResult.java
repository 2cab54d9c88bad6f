package app.card.growold;

import java.util.ArrayList;
import java.util.List;

/** The option cards a face function offers on its preview page. */
public class PreviewResult {
    public List<LambdaBase> items = new ArrayList<>();

    public final List<LambdaBase> getItems() {
        return this.items;
    }

    public final void setItems(List<LambdaBase> items) {
        this.items = items;
    }
}

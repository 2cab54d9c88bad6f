package app.main.core.feature.photo.adjust;

import app.main.core.feature.photo.base.AdjustListener;
import app.main.core.feature.photo.edit.BasePanel;
import app.main.core.feature.photo.host.Builder;
import app.render.core.image.effect.params.EffectParams;
import app.widget.item.EditItem;

/** The photo edit page's adjust panel: its adjustments, handed to the page's adjust listener (71002). */
public class AdjustPanel extends BasePanel {
    private final Builder builder;
    private EffectParams bean;

    public AdjustPanel(Builder builder) {
        super(new EditItem(71002));
        this.builder = builder;
    }

    @Override
    public void release() {
        bean = null;
    }

    public void setBean(EffectParams bean) {
        this.bean = bean;
    }

    public void apply() {
        Object listener = builder.getFilterListener(71002);
        if (listener instanceof AdjustListener) {
            ((AdjustListener) listener).onSelect(bean);
        }
    }
}

/*
 * Plain data holder for one spiral choice, which carries either an effect layer or a focus
 * category, plus a name and an enabled flag.
 */
package app.spiral.model;

import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;

public class SpiralSelection {
    public int type;
    public BaseLayer effect;
    public String name;
    public FocusItemState category;
    public boolean enabled;

    public int getType() {
        return type;
    }

    public BaseLayer getEffect() {
        return effect;
    }

    /**
     * Setting an effect also marks the selection as type 2, replacing any earlier type.
     */
    public void setEffect(BaseLayer effect) {
        this.effect = effect;
        this.type = 2;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /**
     * Setting a category marks type 1; whichever setter ran last decides the type.
     */
    public void setCategory(FocusItemState category) {
        this.category = category;
        this.type = 1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FocusItemState getCategory() {
        return category;
    }

    public void setName(String string) {
        name = string;
    }
}

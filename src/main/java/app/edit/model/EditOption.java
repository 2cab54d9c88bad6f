/*
 * Serializable option record whose defaults are type 2, enabled, empty comment and the left side.
 */
package app.edit.model;

import java.io.Serializable;

public class EditOption implements Serializable {
    public int type = 2;
    public boolean enabled = true;
    public String comment = "";
    public boolean isLeft = true;

    public String getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

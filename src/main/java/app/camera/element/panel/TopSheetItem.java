/*
 * Holds one panel element's state: its id, the icon resources it cycles through with the current
 * index, its on-screen bounds, and lock, in-sheet, order and selection flags. toJson and fromJson
 * convert the id, icon index, bounds, lock and in-sheet flags to and from a JSON object.
 * rectToJson and parseRect handle the bounds. Order and selection are not stored.
 */
package app.camera.element.panel;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TopSheetItem {
    /**
     * Defaults to 20001, which getIconName maps to close.
     */
    public int id = 20001;
    public int[] iconStates = new int[0];
    public Rect location = new Rect();
    /**
     * Index into iconStates; it is not checked against the array length when set.
     */
    public int iconState;
    public boolean lock;
    public boolean inTopSheet;
    public int position;
    public boolean selected;

    // Maps the element id to its name
    public final String getIconName() {
        switch (this.id) {
            case 20001: return "close";
            case 20002: return "more";
            case 20003: return "flip";
            case 20004: return "filter";
            case 20005: return "flash";
            case 20006: return "timer";
            case 20007: return "ratio";
            case 20008: return "grid";
            case 20009: return "album";
            case 20011: return "continue_shoot";
            // Ids outside this switch, including 20010 and 0, return null, which makes
            // isPersistent false.
            default: return null;
        }
    }

    public final int getCurrentIcon() {
        // When iconStates is non-empty, iconState must be below its length or the array access
        // throws; an empty array yields 0.
        return (iconStates.length == 0) ? 0 : iconStates[iconState];
    }

    public final int getNextIconIndex() {
        int i = iconState + 1;
        // Wraps around without changing iconState: with three icons, state 2 gives 0; with no
        // icons it also gives 0.
        if (i >= iconStates.length) i = 0;
        return i;
    }

    public final int getId() { return id; }
    // The element panel (CameraElementPanel) reads these under its own names.
    public final int getOrder() { return position; }
    public final boolean isPersistent() { return getIconName() != null; }
    public final int[] getIcons() { return iconStates; }
    public final int getIcon() { return getCurrentIcon(); }
    public final void setIcons(int[] icons) { setIconStates(icons); }
    public final void setBounds(Rect bounds) { setLocation(bounds); }
    public final void setSelected(boolean selected) { this.selected = selected; }
    public final TopSheetItem fromString(String json) { return fromJson(json); }
    public final void setId(int id) { this.id = id; }

    public final void setIconStates(int[] iconStates) { Intrinsics.checkNotNullParameter(iconStates, "<set-?>"); this.iconStates = iconStates; }

    public final int getIconState() { return iconState; }
    public final void setIconState(int iconState) { this.iconState = iconState; }

    public final Rect getLocation() { return location; }
    public final void setLocation(Rect location) { Intrinsics.checkNotNullParameter(location, "<set-?>"); this.location = location; }

    public final boolean isSelected() { return selected; }

    public final boolean isLock() { return lock; }
    public final void setLock(boolean lock) { this.lock = lock; }

    public final boolean isInTopSheet() { return inTopSheet; }
    public final void setInTopSheet(boolean inTopSheet) { this.inTopSheet = inTopSheet; }

    public final int getPosition() { return position; }
    public final void setPosition(int position) { this.position = position; }

    public final JSONObject toJson() {
        try {
            return new JSONObject()
                .put("id", id)
                .put("iconState", iconState)
                .put("location", rectToJson(location))
                .put("lock", lock)
                .put("inTopSheet", inTopSheet);
        } catch (Throwable throwable) {
            // The JSONException from put is rethrown as is, not wrapped; the throw keyword only
            // satisfies the compiler, since sneakyThrow itself never returns.
            throw sneakyThrow(throwable);
        }
    }

    public final TopSheetItem fromJson(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        try {
            // Only this constructor can throw here. On malformed text the exception is swallowed
            // and the item keeps all its previous values.
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            // Missing keys fall back to 0, false or an empty Rect, so a JSON object without an id
            // leaves 0, which has no icon name.
            setId(jsonObject.optInt("id"));
            setIconState(jsonObject.optInt("iconState"));
            setLocation(parseRect(jsonObject.optJSONObject("location")));
            setLock(jsonObject.optBoolean("lock"));
            setInTopSheet(jsonObject.optBoolean("inTopSheet"));
        } catch (org.json.JSONException e) {
        }
        // Returns this same instance, mutated in place, not a copy.
        return this;
    }

    public TopSheetItem(boolean selected) {
        this.selected = selected;
    }
    public TopSheetItem() {
    }

    public final JSONObject rectToJson(Rect rect) throws JSONException {
        org.json.JSONObject put = new org.json.JSONObject()
            .put("left", rect.left)
            .put("top", rect.top)
            .put("right", rect.right)
            .put("bottom", rect.bottom);
        Intrinsics.checkNotNullExpressionValue(put, "JSONObject()\n            .put(\"left\", location.left)\n            .put(\"top\", location.top)\n            .put(\"right\", location.right)\n            .put(\"bottom\", location.bottom)");
        return put;
    }

    public final Rect parseRect(org.json.JSONObject json) {
        // A missing location object gives an empty Rect at 0, 0, 0, 0.
        if (json == null) return new Rect();
        return new Rect(json.optInt("left"), json.optInt("top"), json.optInt("right"), json.optInt("bottom"));
    }

    // Rethrows the throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and a checked exception escapes undeclared.
        throw (T) thrown;
    }
}

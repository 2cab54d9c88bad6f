/*
 * Immutable integer rectangle given by two corner points (x1, y1) and (x2, y2), with value
 * equality and a JSON form for storage. Corner order is not enforced, so x1 may exceed x2.
 */
package app.ads.loader;

import org.json.JSONObject;

public final class FaceRect {


    public final int x1;
    public final int y1;
    public final int x2;
    public final int y2;

    public FaceRect(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public int getX1() {
        return x1;
    }

    public int getX2() {
        return x2;
    }

    public int getY1() {
        return y1;
    }

    public int getY2() {
        return y2;
    }

    /**
     * 转为json存储
     */
    public JSONObject toJson() {
        JSONObject json;

        // JSONObject.put declares a checked JSONException; on any failure a fresh empty object is
        // returned instead of a partly filled one.
        try {
            json = new JSONObject();
            json.put("x1", x1);
            json.put("x2", x2);
            json.put("y1", y1);
            json.put("y2", y2);
        } catch (Exception e) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public String toString() {
        return "[x1 = " + x1 + ", " +
                "y1 = " + y1 + ", " +
                "x2 = " + x2 + ", " +
                "y2 = " + y2 + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FaceRect)) {
            return false;
        }

        FaceRect other = (FaceRect) o;

        if (x1 != other.x1) {
            return false;
        }
        if (y1 != other.y1) {
            return false;
        }
        if (x2 != other.x2) {
            return false;
        }
        return y2 == other.y2;
    }

    @Override
    public int hashCode() {
        int hashCode = x1;
        // Folds the coordinates with multiplier 31 in the order equals checks them; for example
        // (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810.
        return (((hashCode * 31) + y1) * 31 + x2) * 31 + y2;
    }
}

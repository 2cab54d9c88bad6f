/*
 * Holds a public type string that getType returns unchanged, null until set.
 */
package ads.fullscreen;

public class Album {

    public String getType() {
        return type;
    }

    public String type;
}

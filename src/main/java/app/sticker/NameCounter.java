/*
 * Two process-wide counters handed out under the class lock; the first calls return 0 and 100000.
 */
package app.sticker;

public class NameCounter {

    public static int sequence = 0;
    public static int layerIndex = 100000;

    public synchronized static int nextSequence() {
        return sequence++;
    }

    public synchronized static int nextLayerIndex() {
        return layerIndex++;
    }

}

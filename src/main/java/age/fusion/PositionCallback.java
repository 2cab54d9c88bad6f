/*
 * Single-method callback that reports an index together with the FusionItem at it.
 */
package age.fusion;

public interface PositionCallback {
     void onPosition(int position, FusionItem t);
}

/*
 * resolve passes the given position id to onResolved unchanged.
 */
package app.ads.callback3;

public interface AdIdResolver {
    default void resolve(int positionId) {
        onResolved(positionId);
    }

    void onResolved(int adId);
}

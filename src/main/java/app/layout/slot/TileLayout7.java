/*
 * Builds one of nine tile arrangements, chosen by an index given at construction. The constructor
 * passes the index to TileLayoutBase and sets a key built from it. applyLayout switches on the
 * inherited index field and makes a fixed sequence of addWeight, split, addSpan and setRatio calls
 * on the base, in the order written. getTileCount reports nine, which matches cases 0 through 8.
 */
package app.layout.slot;

import app.photo.editor.puzzle.layout.adapter.SpanOrientation;

public class TileLayout7 extends TileLayoutBase {

    public TileLayout7(int index) {
        super(index);
        // The key is the prefix "1-7-" followed by the index, so index 3 gives "1-7-3"; two
        // instances of this class share a key only when they share an index.
        setKey("1-7-" + index);
    }

    @Override
    public void applyLayout() {
        // An index outside 0 to 8 matches no case, so no base call is made here.
        switch (index) {
            // Cases 0 and 1 make the same calls with the same child indices and weights, only with
            // HORIZONTAL and VERTICAL swapped; editing one case alone breaks that mirroring.
            case 0:
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 2f);
                split(/*childIndex*/ 1, 4, SpanOrientation.FeatureGate.VERTICAL);
                split(/*childIndex*/ 0, /*numChildren*/ 3, SpanOrientation.FeatureGate.VERTICAL);
                break;
            case 1:
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 2f);
                split(/*childIndex*/ 1, 4, SpanOrientation.FeatureGate.HORIZONTAL);
                split(/*childIndex*/ 0, /*numChildren*/ 3, SpanOrientation.FeatureGate.HORIZONTAL);
                break;
            // Case 2 uses a single 1f/2f weight, which is exactly 0.5f, then one addSpan on child
            // 1 with numChildren 1 and spanSize 2.
            case 2:
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 2f);
                addSpan(/*childIndex*/ 1, /*numChildren*/ 1, /*spanSize*/ 2);
                break;
            // Case 3 is the only case that calls setRatio; its 2f/3f weight evaluates in float to
            // about 0.6667f, not exactly two thirds.
            case 3:
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 2f / 3f);
                split(/*childIndex*/ 1, 3, SpanOrientation.FeatureGate.VERTICAL);
                setRatio(/*childIndex*/ 0, /*ratio*/ 1f / 2f);
                break;
            case 4:
                split(/*childIndex*/ 0, /*numChildren*/ 3, SpanOrientation.FeatureGate.VERTICAL);
                split(/*childIndex*/ 2, 3, SpanOrientation.FeatureGate.HORIZONTAL);
                split(0, /*numChildren*/ 3, SpanOrientation.FeatureGate.HORIZONTAL);
                break;
            // Cases 5 and 6 repeat the same four weights, 2f/3f, 3f/4f, 1f/2f and 2f/5f (0.4f),
            // alternating between child 0 and child 1, then split child 0 into 3; case 6 swaps
            // every orientation.
            case 5:
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 2f / 3f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 3f / 4f);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 2f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 2f / 5f);
                split(/*childIndex*/ 0, 3, SpanOrientation.FeatureGate.VERTICAL);
                break;
            case 6:
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 2f / 3f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 3f / 4f);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 2f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 2f / 5f);
                split(/*childIndex*/ 0, /*numChildren*/ 3, SpanOrientation.FeatureGate.HORIZONTAL);
                break;
            // Case 7 uses only addWeight, and child 1 receives three weights in a row, 2f/3f then
            // 3f/4f then 1f/3f, with calls on other children between them.
            case 7:
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 4f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 2f / 3f);
                addWeight(/*childIndex*/ 2, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 2f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 3f / 4f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 3f);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 2f);
                break;
            case 8:
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 4f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 2f / 3f);
                split(/*childIndex*/ 2, /*numChildren*/ 3, SpanOrientation.FeatureGate.VERTICAL);
                split(/*childIndex*/ 0, /*numChildren*/ 3, SpanOrientation.FeatureGate.VERTICAL);
                break;
        }
    }

    @Override
    public int getTileCount() {
        // Returns 9, one per case of applyLayout; adding a case means raising this to keep the two
        // in step.
        return 9;
    }

}

/*
 * Builds one of eleven tile arrangements, chosen by an index given at construction, in the same
 * way as the other layout classes of this package. The constructor passes the index to
 * TileLayoutBase and sets a key from it. applyLayout switches on the inherited index field and
 * runs a fixed, ordered series of addSpan, split and addWeight calls. getTileCount reports eleven,
 * matching cases 0 through 10.
 */
package app.layout.slot;

import app.photo.editor.puzzle.layout.adapter.SpanOrientation;

public class TileLayout8 extends TileLayoutBase {

    public TileLayout8(int index) {
        super(index);
        // The prefix "1-8-" followed by the index gives keys such as "1-8-10"; because the prefix
        // differs from "1-7-", equal indices in the two classes still produce distinct keys.
        setKey("1-8-" + index);
    }

    @Override
    public void applyLayout() {
        // An index outside 0 to 10 matches no case, so no base call is made here.
        switch (index) {
            // Cases 0 and 1 are single addSpan calls: one child with spanSize 3, against three
            // children with spanSize 1.
            case 0:
                addSpan(0, /*numChildren*/ 1, /*spanSize*/ 3);
                break;
            case 1:
                addSpan(0, /*numChildren*/ 3, /*spanSize*/ 1);
                break;
            // After a four-way split, addWeight works from child 3 down to child 0 with 4f/5f,
            // 3f/5f, 2f/5f, 1f/5f (about 0.8f, 0.6f, 0.4f, 0.2f); case 3 repeats this with every
            // orientation swapped.
            case 2:
                split(0, /*numChildren*/ 4, SpanOrientation.FeatureGate.VERTICAL);
                addWeight(/*childIndex*/ 3, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 4f / 5f);
                addWeight(/*childIndex*/ 2, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 3f / 5f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 2f / 5f);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 5f);
                break;
            case 3:
                split(0, /*numChildren*/ 4, SpanOrientation.FeatureGate.HORIZONTAL);
                addWeight(/*childIndex*/ 3, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 4f / 5f);
                addWeight(/*childIndex*/ 2, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 3f / 5f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 2f / 5f);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 5f);
                break;
            // Cases 4 and 5 reverse the weights, so child 3 gets 1f/5f and child 0 gets 4f/5f,
            // while still calling from the highest child index down.
            case 4:
                split(0, /*numChildren*/ 4, SpanOrientation.FeatureGate.VERTICAL);
                addWeight(/*childIndex*/ 3, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 5f);
                addWeight(/*childIndex*/ 2, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 2f / 5f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 3f / 5f);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 4f / 5f);
                break;
            case 5:
                split(0, /*numChildren*/ 4, SpanOrientation.FeatureGate.HORIZONTAL);
                addWeight(/*childIndex*/ 3, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 5f);
                addWeight(/*childIndex*/ 2, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 2f / 5f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 3f / 5f);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 4f / 5f);
                break;
            // Cases 6 and 7 mirror each other: a three-way split, then child 2 into 3, child 1
            // into 2 and child 0 into 3, each in the orientation opposite to the first split.
            case 6:
                split(0, /*numChildren*/ 3, SpanOrientation.FeatureGate.HORIZONTAL);
                split(/*childIndex*/ 2, /*numChildren*/ 3, SpanOrientation.FeatureGate.VERTICAL);
                split(/*childIndex*/ 1, 2, SpanOrientation.FeatureGate.VERTICAL);
                split(0, /*numChildren*/ 3, SpanOrientation.FeatureGate.VERTICAL);
                break;
            case 7:
                split(0, /*numChildren*/ 3, SpanOrientation.FeatureGate.VERTICAL);
                split(/*childIndex*/ 2, /*numChildren*/ 3, SpanOrientation.FeatureGate.HORIZONTAL);
                split(/*childIndex*/ 1, 2, SpanOrientation.FeatureGate.HORIZONTAL);
                split(0, /*numChildren*/ 3, SpanOrientation.FeatureGate.HORIZONTAL);
                break;
            case 8:
                // Case 8 weights child 0 at 4f/5f and splits child 1 into 5. It then gives child 0
                // and child 1 each a 1f/2f weight, in opposite orientations.
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 4f / 5f);
                split(/*childIndex*/ 1, 5, SpanOrientation.FeatureGate.VERTICAL);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.HORIZONTAL, /*weight*/ 1f / 2f);
                addWeight(/*childIndex*/ 1, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 2f);
                break;
            case 9:
                split(0, /*numChildren*/ 3, SpanOrientation.FeatureGate.HORIZONTAL);
                split(/*childIndex*/ 2, 2, SpanOrientation.FeatureGate.VERTICAL);
                split(/*childIndex*/ 1, /*numChildren*/ 3, SpanOrientation.FeatureGate.VERTICAL);
                // Child 0 receives two VERTICAL weights in turn, 3f/4f (0.75f) and then 1f/3f
                // (about 0.3333f).
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 3f / 4f);
                addWeight(/*childIndex*/ 0, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 3f);
                break;
            // Case 10 is the only case that addresses child indices above 3: after addSpan with
            // numChildren 2, child 5 and then child 4 each get a VERTICAL 1f/2f weight.
            case 10:
                addSpan(/*childIndex*/ 0, /*numChildren*/ 2, /*spanSize*/ 1);
                addWeight(/*childIndex*/ 5, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 2f);
                addWeight(/*childIndex*/ 4, SpanOrientation.FeatureGate.VERTICAL, /*weight*/ 1f / 2f);
                break;
        }
    }

    @Override
    public int getTileCount() {
        // Returns 11, one per case of applyLayout; it has to be raised together with any new case.
        return 11;
    }

}

/*
 * Builder for one of six page layouts, keyed "0-3-" plus its index. Each index adds two parts in
 * order. Indices 0 to 3 pair a 0.5 single page with a 0.56/0.44 page of the crossing orientation.
 * Indices 4 and 5 use two addPage calls with opposite ratios.
 */
package app.ui.pager.layout;

import app.photo.editor.puzzle.layout.adapter.SpanOrientation;

public class SixPageLayout extends Builder {

    public SixPageLayout(int index) {
        super(index);
        String key = "0-3-" + index;
        setKey(key);
    }

    @Override
    public void configure() {
        switch (pageIndex) {
            // Indices 0 and 1 differ only in addPage's first argument, 0 then 1. Indices 2 and 3
            // follow the same pattern.
            case 0:
                addSinglePage(0, SpanOrientation.FeatureGate.HORIZONTAL, 0.5f);
                addPage(0, SpanOrientation.FeatureGate.VERTICAL, 0.56f, 0.44f);
                break;
            case 1:
                addSinglePage(0, SpanOrientation.FeatureGate.HORIZONTAL, 0.5f);
                addPage(1, SpanOrientation.FeatureGate.VERTICAL, 0.56f, 0.44f);
                break;
            case 2:
                addSinglePage(0, SpanOrientation.FeatureGate.VERTICAL, 0.5f);
                addPage(0, SpanOrientation.FeatureGate.HORIZONTAL, 0.56f, 0.44f);
                break;
            case 3:
                addSinglePage(0, SpanOrientation.FeatureGate.VERTICAL, 0.5f);
                addPage(1, SpanOrientation.FeatureGate.HORIZONTAL, 0.56f, 0.44f);
                break;
            // The first call's ratio is 0.44/0.56, the reverse of the second's 0.56/0.44.
            case 4:
                addPage(0, SpanOrientation.FeatureGate.HORIZONTAL, 0.44f, 0.56f);
                addPage(0, SpanOrientation.FeatureGate.VERTICAL, 0.56f, 0.44f);
                break;
            case 5:
                addPage(0, SpanOrientation.FeatureGate.VERTICAL, 0.56f, 0.44f);
                // Here the reversed 0.44/0.56 ratio goes on the second, HORIZONTAL call at
                // argument 1.
                addPage(1, SpanOrientation.FeatureGate.HORIZONTAL, 0.44f, 0.56f);
                break;
        }
    }

    @Override
    public int getPageCount() {
        return 6;
    }
}

/*
 * Builder for one of four page layouts, keyed "0-1-" plus its index. configure chooses the part to
 * add from pageIndex.
 */
package app.ui.pager.layout;

import app.photo.editor.puzzle.layout.adapter.SpanOrientation;

public class QuadPageLayout extends Builder {

    public QuadPageLayout(int index) {
        super(index);
        String key = "0-1-" + index;
        setKey(key);
    }

    @Override
    public void configure() {
        switch (pageIndex) {
            case 0:
                addPage(0, SpanOrientation.FeatureGate.HORIZONTAL, 0.56f, 0.44f);
                break;
            case 1:
                addPage(0, SpanOrientation.FeatureGate.VERTICAL, 0.56f, 0.44f);
                break;
            case 2:
                // Index 2 splits using two 0.56/0.44 pairs.
                addSplitPage(0, 0.56f, 0.44f, 0.56f, 0.44f);
                break;
            case 3:
                // Only index 3 uses addPageSpan. An index above 3 falls through the switch and
                // adds nothing.
                addPageSpan(0, 1, 2);
                break;
        }
    }

    @Override
    public int getPageCount() {
        return 4;
    }
}

/*
 * Builder for one of two page layouts, keyed "0-2-" plus its index. Index 0 adds a HORIZONTAL
 * 0.56/0.44 page and index 1 a VERTICAL one.
 */
package app.ui.pager.layout;

import app.photo.editor.puzzle.layout.adapter.SpanOrientation;

public class DualPageLayout extends Builder {

    public DualPageLayout(int index) {
        super(index);
        String key = "0-2-" + index;
        setKey(key);
    }

    @Override
    public void configure() {
        // Any other index adds nothing.
        if (pageIndex == 0) {
            addPage(0, SpanOrientation.FeatureGate.HORIZONTAL, 0.56f, 0.44f);
        } else if (pageIndex == 1) {
            addPage(0, SpanOrientation.FeatureGate.VERTICAL, 0.56f, 0.44f);
        }
    }

    @Override
    public int getPageCount() {
        return 2;
    }
}

/*
 * Builds one of several fixed cell layouts chosen by an integer variant. The constructor hands the
 * variant to the parent and tags the instance with an id derived from it. arrangeCells then
 * replays that variant's sequence of parent addCell and addSpan calls.
 */
package app.puzzle.layout.template.grid.slot;

import app.puzzle.layout.template.grid.span.SpanLine.SpanOrientation;

public class ProgressRequestBody extends AdManager {
    public ProgressRequestBody(int variant) {
        super(variant);
        // The id is the prefix plus the variant, so variant 4 yields "1-3-4"; out-of-range
        // variants still get their own id even though they share the default layout.
        setId("1-3-" + variant);
    }

    @Override
    public void arrangeCells() {
        switch (variant) {
            case 0:
                addCell(0, SpanOrientation.HORIZONTAL, 0.5f);
                addCell(1, SpanOrientation.VERTICAL, 0.5f);
                break;
            case 1:
                addCell(0, SpanOrientation.HORIZONTAL, 0.5f);
                addCell(0, SpanOrientation.VERTICAL, 0.5f);
                break;
            case 2:
                addSpan(0, 3, SpanOrientation.HORIZONTAL);
                break;
            case 3:
                addSpan(0, 3, SpanOrientation.VERTICAL);
                break;
            case 4:
                addCell(0, SpanOrientation.VERTICAL, 0.5f);
                addCell(0, SpanOrientation.HORIZONTAL, 0.5f);
                break;
            case 5:
                addCell(0, SpanOrientation.VERTICAL, 0.5f);
                addCell(1, SpanOrientation.HORIZONTAL, 0.5f);
                break;
            // Any variant outside 0 to 5, including negatives, gets the same single horizontal
            // span as case 2.
            default:
                addSpan(0, 3, SpanOrientation.HORIZONTAL);
                break;
        }
    }

    @Override
    public int hasCartoon() {
        // Constant regardless of variant; it equals the count of explicit cases, 0 through 5.
        return 6;
    }
}

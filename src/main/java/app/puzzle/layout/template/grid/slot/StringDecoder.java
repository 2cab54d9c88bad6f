/*
 * Builds one of thirteen explicit cell layouts chosen by an integer variant. The constructor
 * passes the variant to the parent and sets an id from it. arrangeCells picks the layout by
 * switching on that variant. Each case starts either from a splitGrid, splitFirst or splitCell
 * call on index 0, or directly from addCell calls, then adds further cells through the parent.
 */
package app.puzzle.layout.template.grid.slot;

import app.puzzle.layout.template.grid.span.SpanLine.SpanOrientation;

public class StringDecoder extends AdManager {
    public StringDecoder(int variant) {
        super(variant);
        // Id is the prefix plus the variant, so variant 7 yields "1-6-7".
        setId("1-6-" + variant);
    }

    @Override
    public void arrangeCells() {
        switch (variant) {
            case 0:
                // Cases 0 and 1 pass the same two counts to splitGrid in swapped order.
                splitGrid(0, 1, 2);
                break;
            case 1:
                splitGrid(0, 2, 1);
                break;
            case 2:
                // Cases 2 to 5, 9 and 11 each start with splitFirst on index 0 with a different
                // ratio pair, then add two cells. Written as 2f / 3f, the ratio is float division,
                // about 0.6667; an int division 2 / 3 would give 0.
                splitFirst(0, 2f / 3f, 0.5f);
                addCell(3, SpanOrientation.VERTICAL, 0.5f);
                addCell(2, SpanOrientation.VERTICAL, 0.5f);
                break;
            case 3:
                splitFirst(0, 0.5f, 2f / 3f);
                addCell(3, SpanOrientation.HORIZONTAL, 0.5f);
                addCell(1, SpanOrientation.HORIZONTAL, 0.5f);
                break;
            case 4:
                splitFirst(0, 0.5f, 1f / 3f);
                addCell(2, SpanOrientation.HORIZONTAL, 0.5f);
                addCell(0, SpanOrientation.HORIZONTAL, 0.5f);
                break;
            case 5:
                splitFirst(0, 1f / 3f, 0.5f);
                addCell(1, SpanOrientation.VERTICAL, 0.5f);
                addCell(0, SpanOrientation.VERTICAL, 0.5f);
                break;
            // The only case that mixes addCell with addSpan, after a 0.8 horizontal cell.
            case 6:
                addCell(0, SpanOrientation.HORIZONTAL, 0.8f);
                addSpan(1, 5, SpanOrientation.VERTICAL);
                break;
            case 7:
                // Uses five addCell calls alone, with no split helper first.
                addCell(0, SpanOrientation.HORIZONTAL, 0.25f);
                addCell(1, SpanOrientation.HORIZONTAL, 2f / 3f);
                addCell(1, SpanOrientation.VERTICAL, 0.25f);
                addCell(2, SpanOrientation.VERTICAL, 2f / 3f);
                addCell(4, SpanOrientation.VERTICAL, 0.5f);
                break;
            case 8:
                // Cases 8, 10 and 12 start with splitCell on index 0 with a single ratio instead
                // of a pair.
                splitCell(0, 1f / 3f);
                addCell(1, SpanOrientation.VERTICAL, 0.5f);
                addCell(4, SpanOrientation.HORIZONTAL, 0.5f);
                break;
            case 9:
                splitFirst(0, 2f / 3f, 1f / 3f);
                addCell(3, SpanOrientation.VERTICAL, 0.5f);
                addCell(0, SpanOrientation.HORIZONTAL, 0.5f);
                break;
            case 10:
                splitCell(0, 2f / 3f);
                addCell(2, SpanOrientation.VERTICAL, 0.5f);
                addCell(1, SpanOrientation.HORIZONTAL, 0.5f);
                break;
            case 11:
                splitFirst(0, 1f / 3f, 2f / 3f);
                addCell(3, SpanOrientation.HORIZONTAL, 0.5f);
                addCell(0, SpanOrientation.VERTICAL, 0.5f);
                break;
            case 12:
                splitCell(0, 1f / 3f);
                addCell(2, SpanOrientation.HORIZONTAL, 0.5f);
                addCell(1, SpanOrientation.VERTICAL, 0.5f);
                break;
            // Any variant outside 0 to 12 repeats case 2 exactly.
            default:
                splitFirst(0, 2f / 3f, 0.5f);
                addCell(3, SpanOrientation.VERTICAL, 0.5f);
                addCell(2, SpanOrientation.VERTICAL, 0.5f);
                break;
        }
    }

    @Override
    public int hasCartoon() {
        // Fixed value that does not depend on the variant.
        return 12;
    }
}

/*
 * Turns a totalChild code into a list of layout builders: 1 gives four QuadPageLayouts, 2 gives
 * two DualPageLayouts and 3 gives six SixPageLayouts. The code matches the middle part of each
 * builder's key.
 */
package app.ui.pager.layout;

import java.util.ArrayList;
import java.util.List;

import app.photo.editor.puzzle.core.model.PageSlot;

public class LayoutFactory {

    public static List<PageSlot> createPages(int totalChild) {
        List<PageSlot> pages = new ArrayList<>();
        switch (totalChild) {
            case 2:
                for (int i = 0; i < 2; i++) {
                    pages.add(new DualPageLayout(i));
                }
                break;
            case 1:
                for (int i = 0; i < 4; i++) {
                    pages.add(new QuadPageLayout(i));
                }
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    pages.add(new SixPageLayout(i));
                }
                break;
            // Any other code returns an empty list, so the caller gets no pages.
            default:
                break;
        }
        return pages;
    }
}

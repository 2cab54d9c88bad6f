/*
 * ViewPager adapter backed by a shared list of AdEventCallback pages, which getItem returns as
 * Fragments. The setters send status, flag and range to the page at an index. They skip a null
 * list or a null entry, but an index past the end still throws from ArrayList.get.
 */
package app.collage.page.display;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Objects;

import sugar.EditDisplayView;

/**
 * ViewPager的适配器
 */
public final class PageFragmentAdapter extends FragmentStatePagerAdapter {

    public ArrayList<AdEventCallback> pages;

    public PageFragmentAdapter(ArrayList<AdEventCallback> fragments,  FragmentManager fm) {
        super(fm);
        pages = fragments;
    }

    /**
     * super is not called, so saved fragment state is dropped and getItem always serves pages from
     * the list.
     */
    @Override
    public void restoreState(Parcelable state,  ClassLoader loader) {
        // 不恢复状态
    }

    @Override
    public  Fragment getItem(int i) {
        // A null entry throws here, while the setters just skip a null entry.
        return Objects.requireNonNull(pages.get(i));
    }

    @Override
    public int getCount() {
        // A null list counts as 0 pages instead of throwing.
        if (pages == null || pages.isEmpty()) {
            return 0;
        } else {
            return pages.size();
        }
    }

    public void setPageStatus(int pageIndex,  EditDisplayView.EditDisplayStatus statusCode) {
        if (pages != null) {
            AdEventCallback page = pages.get(pageIndex);
            if (page != null) {
                page.setDisplayStatus(statusCode);
            }
        }
    }

    public void setPageFlag(int pageIndex, boolean flag) {
        if (pages != null) {
            AdEventCallback page = pages.get(pageIndex);
            if (page != null) {
                page.setFlagged(flag);
            }
        }
    }

    /**
     * Forwards totalChild and startIndex to the page as they are. Nothing here checks their range.
     */
    public void setPageRange(int pageIndex, int totalChild, int startIndex) {
        if (pages != null) {
            AdEventCallback page = pages.get(pageIndex);
            if (page != null) {
                page.setRange(totalChild, startIndex);
            }
        }
    }
}

/*
 * Supplies the full-screen preview pager with one fragment per Picture in the pictures list and
 * reports which page is current. Only the page in front is resumed, and every data change rebuilds
 * all pages, so setPictures and addPictures show up at once.
 */
package app.album.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.gallery.album.media.PreviewItemFragment;
import app.gallery.ui.picker.select.Picture;

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Picture> pictures = new ArrayList<>();
    public PageSelectListener pageSelectListener;

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    public PreviewPagerAdapter(FragmentManager fm, PageSelectListener pageSelectListener) {
        // With this behavior only the page in front reaches RESUMED; the other pages stay at
        // STARTED.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageSelectListener = pageSelectListener;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewItemFragment.newInstance(pictures.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // no page keeps showing a Picture from the old list.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(position);
        }
    }

    public Picture getPicture(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return pictures.get(position);
    }

    public void setPictures(List<Picture> images) {
        pictures.clear();
        pictures.addAll(images);
        notifyDataSetChanged();
    }

    public void addPictures(List<Picture> images) {
        pictures.addAll(images);
        notifyDataSetChanged();
    }
}

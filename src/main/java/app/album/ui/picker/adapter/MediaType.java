/*
 * Media source with pause, resume and destroy hooks that reports its size, lists pictures, checks
 * a URI and reports through an AdEventCallback.
 */
package app.album.ui.picker.adapter;

import java.util.List;

import app.gallery.ui.picker.select.Picture;

public interface MediaType {
    public void onPause();

    public int getSize();

    public boolean isValid(String uri);

    public List<Picture> getItems();

    public void onDestroy();

    public void setListener(AdEventCallback adEventCallback);

    public void onResume();
}

/*
 * Names the kinds of media or list the picker can be set to show.
 */
package app.gallery.ui.picker.select;

public enum MediaType2 {
    PHOTO,
    ALBUMSET,
    ALBUMITEM,
    ALL,
    RECENTPHOTOS,
    ALBUMEPICTURE,
    ALLPHOTOS,
    VIDEO
}

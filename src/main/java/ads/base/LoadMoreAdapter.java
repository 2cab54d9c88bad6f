/*
 * Holds a single public MediaItem2 reference and has no behavior.
 */
package ads.base;

import app.model.MediaItem2;

public class LoadMoreAdapter {

    public MediaItem2 item;
}

/*
 * A Page that can be reset or given a string value under a tag.
 */
package app.menu.edit;

import app.base.edit.Page;

public interface EditPage extends Page {

    void reset();

    void apply(String tag,String value);
}

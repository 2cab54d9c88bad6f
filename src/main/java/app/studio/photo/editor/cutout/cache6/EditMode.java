/*
 * Abstract ItemAction base giving subclasses a public WatermarkPopup item field.
 */
package app.studio.photo.editor.cutout.cache6;

import app.feed.adapter2.WatermarkPopup;
import app.panel.params.ItemAction;

public abstract class EditMode implements ItemAction {
	public WatermarkPopup item;
}

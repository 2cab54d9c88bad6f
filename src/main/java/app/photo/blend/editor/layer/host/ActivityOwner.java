package app.photo.blend.editor.layer.host;

import app.base.callback.Callback;
import app.camera.focus.crop.CropType;

/** What the crop panel (BlendModePanel) asks of its page: the chosen frame, a reset, and close. */
public interface ActivityOwner extends Callback {
    void onCropSelected(CropType type);

    void reset();
}

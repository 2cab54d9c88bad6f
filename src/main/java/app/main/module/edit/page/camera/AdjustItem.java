package app.main.module.edit.page.camera;

import app.panel.model.AdjustInfo;

/** An item of the camera edit page's panel menu: what it adjusts. */
public interface AdjustItem {
    AdjustInfo getAdjustInfo();
}

/*
 * Builds the crop ratio choices for the camera toolbar and keeps the chosen position in step with
 * the CropType stored in the CameraConfig singleton. The constructor reads the stored setting into
 * selectedIndex. Every later call to getSelectedIndex writes the matching CropType back, so
 * reading the index also saves it.
 */
package app.camera.menu;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import app.link.route.deeplink.CrossAppHelper;
import app.camera.focus.crop.CropType;
import app.camera.util.CameraConfig;
import app.option.toolbar.PanelCallback;
import app.camera.menu.item.AbstractMenuItem;
import app.camera.menu.item.MenuHost;
import app.camera.menu.item.MenuItem2;

/**
 * Camera top toolbar: crop ratio menu (3:4, 1:1, 16:9).
 */

public class CropRatioMenu extends AbstractMenuItem {

    /**
     * Two items are always added, at positions 0 and 1. The third is added only when
     * hasSelvorixApp reports QINGHOU, so items holds either two or three entries.
     */
    public CropRatioMenu(PanelCallback callback) {
        super(null);
        this.panel = callback;
        items = new ArrayList<>();

        MenuItem2 item = new MenuItem2();
        item.setId("");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.ph));
        item.setIndex(0);
        item.setIconRes(R.drawable.a69);
        item.setSelectedIconRes(R.drawable.a6_);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dc));

        MenuItem2 secondItem = new MenuItem2();
        secondItem.setId("");
        secondItem.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.pi));
        secondItem.setIndex(1);
        secondItem.setIconRes(R.drawable.a66);
        secondItem.setSelectedIconRes(R.drawable.a67);
        secondItem.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dd));
        items.add(item);
        items.add(secondItem);

        if(CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.QINGHOU)) {

            item = new MenuItem2();
            item.setId("");
            item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.x6));
            item.setIndex(2);
            item.setSelectedIconRes(R.drawable.a57);
            item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.de));
            items.add(item);
        }

        //get index from cropType
        CameraConfig cameraConfig = CameraConfig.getInstance();
        CropType cropType = cameraConfig.getCropSetting();
        // Each stored CropType maps to a fixed position. 16:9 maps to 2 only when the third item
        // exists. Any other case leaves selectedIndex at the value the base class set.
        if (CropType.CROP_TYPE_3_4.equals(cropType)) {
            selectedIndex = 0;
        } else if (CropType.CROP_TYPE_1_1.equals(cropType)) {
            selectedIndex = 1;
        } else if (CropType.CROP_TYPE_16_9.equals(cropType) && items.size() > 2) {
            selectedIndex = 2;
        }

    }

    @Override
    public void onBind(MenuHost menu) {
        if (menu != null) {
            // The host's positions are one higher than this menu's, so a 1:1 setting at index 1 is
            // selected as 2. Calling getSelectedIndex here also saves the crop setting again.
            menu.select(getSelectedIndex() + 1);
        }
    }

    @Override
    public int getSelectedIndex() {
        CameraConfig config = null;
        int index = super.getSelectedIndex();
        // A position outside 0 to 2 leaves the stored crop setting unchanged and is still returned
        // as it is.
        switch (index) {
            case 0:
                config = CameraConfig.getInstance();
                config.setCropSetting(CropType.CROP_TYPE_3_4);
                break;
            case 1:
                config = CameraConfig.getInstance();
                config.setCropSetting(CropType.CROP_TYPE_1_1);
                break;
            case 2:
                config = CameraConfig.getInstance();
                config.setCropSetting(CropType.CROP_TYPE_16_9);
                break;
            default:
                break;
        }
        return index;
    }
}

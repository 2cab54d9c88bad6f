/*
 * Offers four self-timer choices and stores the matching delay in seconds in CameraConfig each
 * time the selected index is read. The seconds table depends on whether hasSelvorixApp reports
 * QINGHOU, so reading the index both returns it and updates the timer setting.
 */
package app.camera.menu;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import app.link.route.deeplink.CrossAppHelper;
import app.camera.util.CameraConfig;
import app.option.toolbar.PanelCallback;
import app.camera.menu.item.AbstractMenuItem;
import app.camera.menu.item.MenuHost;
import app.camera.menu.item.MenuItem2;

public class TimerMenu extends AbstractMenuItem {
    /**
     * All four items share the id "timer" and one description. They differ only by title, icons
     * and position 0 to 3.
     */
    public TimerMenu(PanelCallback callback) {
        super(null);
        this.panel = callback;
        items = new ArrayList<>();

        MenuItem2 item = new MenuItem2();
        item.setId("timer");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.f0));
        item.setIndex(0);
        item.setIconRes(R.drawable.a5y);
        item.setSelectedIconRes(R.drawable.a5z);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dh));
        items.add(item);

        item = new MenuItem2();
        item.setId("timer");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.di));
        item.setIndex(1);
        item.setIconRes(R.drawable.a60);
        item.setSelectedIconRes(R.drawable.a61);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dh));
        items.add(item);

        item = new MenuItem2();
        item.setId("timer");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.dj));
        item.setIndex(2);
        item.setIconRes(R.drawable.a62);
        item.setSelectedIconRes(R.drawable.a63);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dh));
        items.add(item);

        item = new MenuItem2();
        item.setId("timer");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.dk));
        item.setIndex(3);
        item.setIconRes(R.drawable.a64);
        item.setSelectedIconRes(R.drawable.a65);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dh));
        items.add(item);
    }

    @Override
    public void onBind(MenuHost menu) {
        // the timer menu has nothing to bind on the host
    }

    @Override
    public int getSelectedIndex() {
       // Two tables are filled side by side: time gives 0, 3, 5 or 10 seconds, and qinghouTime
       // gives 0, 3, 6 or 9. For index 2, the stored value is 5 normally or 6 when QINGHOU is
       // present.
       int index = super.getSelectedIndex();
        int time = 0;
        int qinghouTime = 0;
        switch (index) {
            case 0:
                time = 0;
                break;
            case 1:
                time = 3;
                qinghouTime = 3;
                break;
            case 2:
                time = 5;
                qinghouTime = 6;
                break;
            case 3:
                time = 10;
                qinghouTime = 9;
                break;
            // An index outside 0 to 3 leaves both values at 0, so the timer is stored as 0
            // seconds.
            default:
                break;
        }
        // The check runs on every call, so the stored seconds follow the current result of
        // hasSelvorixApp rather than the one seen when the items were built.
        if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.QINGHOU)) {
            CameraConfig.getInstance().setTimerSeconds(qinghouTime);
        } else {
            CameraConfig.getInstance().setTimerSeconds(time);
        }
       return index;
    }
}

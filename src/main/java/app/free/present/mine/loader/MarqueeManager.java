package app.free.present.mine.loader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics3.AppUtils;

/** The lines the mine page's VIP card flips through: the cloud setting mine_marquee, one line a page. */
public final class MarqueeManager {
    public static final AtomicReference<MarqueeManager> instance = new AtomicReference<>(new MarqueeManager());
    private final List<String> pages = new ArrayList<>();

    /** Reads the lines again from the cloud setting; blank lines are skipped. */
    public void refresh() {
        pages.clear();
        String text = AppUtils.getCloudString("mine_marquee", "");
        if (text == null) {
            return;
        }
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                pages.add(line.trim());
            }
        }
    }

    public List<String> getPages() {
        return pages;
    }
}

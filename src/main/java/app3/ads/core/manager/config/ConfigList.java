package app3.ads.core.manager.config;

import java.util.ArrayList;
import java.util.List;

/** The ad manager's config list, which the image store hands out as its list. */
public final class ConfigList {
    public static final ConfigList INSTANCE = new ConfigList();

    private final List<String> list = new ArrayList<>();

    public List<String> getList() {
        return list;
    }
}

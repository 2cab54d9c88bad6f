/*
 * Decides whether the running device is on a fixed list of model and brand pairs. isFiltered reads
 * Build.MODEL and Build.BRAND and checks them against a list that getFilters builds fresh on every
 * call, so no list is kept between calls and changes made to a returned list never reach later
 * checks.
 */
package app.compat;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class DeviceFilter {
    public String model;
    public String brand;

    public DeviceFilter(String model, String brand) {
        this.model = model;
        this.brand = brand;
    }

    public static boolean isFiltered() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        for (DeviceFilter filter : getFilters()) {
            // Both fields must match, ignoring case, and the loop stops at the first hit; for
            // example model "sm-j700f" with brand "Samsung" matches, while model "W2" matches only
            // under brand "W2" or "MOVIC". A null Build value never matches, since
            // equalsIgnoreCase returns false for a null argument.
            if (filter.model.equalsIgnoreCase(model) && filter.brand.equalsIgnoreCase(brand)) return true;
        }
        return false;
    }

    public static List<DeviceFilter> getFilters() {
        // A new ArrayList is created on each call, so callers may add or remove entries without
        // affecting other callers.
        List<DeviceFilter> filters = new ArrayList<>();
        filters.add(new DeviceFilter("A5", "X-BO"));
        filters.add(new DeviceFilter("SM-J700F", "samsung"));
        filters.add(new DeviceFilter("Ilium X210", "LANIX"));
        filters.add(new DeviceFilter("C5", "C5"));
        filters.add(new DeviceFilter("Max 1", "X-BO"));
        filters.add(new DeviceFilter("W2", "W2"));
        filters.add(new DeviceFilter("D6503", "Sony"));
        filters.add(new DeviceFilter("R3", "R3"));
        filters.add(new DeviceFilter("S910", "S910"));
        filters.add(new DeviceFilter("K1", "K1"));
        filters.add(new DeviceFilter("8X", "8X"));
        filters.add(new DeviceFilter("G5", "DCHS"));
        filters.add(new DeviceFilter("MotoG3", "motorola"));
        filters.add(new DeviceFilter("SM-J111F", "samsung"));
        filters.add(new DeviceFilter("D6502", "Sony"));
        filters.add(new DeviceFilter("W2", "MOVIC"));
        filters.add(new DeviceFilter("A7", "A7"));
        filters.add(new DeviceFilter("SM-N750", "samsung"));
        filters.add(new DeviceFilter("Z981", "ZTE"));
        filters.add(new DeviceFilter("PGN528", "condor"));
        filters.add(new DeviceFilter("S910", "S910"));
        filters.add(new DeviceFilter("TECNO-L5", "TECNO"));
        filters.add(new DeviceFilter("LS-5015", "LYF"));
        filters.add(new DeviceFilter("R2", "R2"));
        filters.add(new DeviceFilter("C3", "ZOPO"));
        filters.add(new DeviceFilter("Caryota 4", "MIVO"));
        filters.add(new DeviceFilter("XONE_5_5", "X-ONE"));
        filters.add(new DeviceFilter("S8 Pro", "S8 Pro"));

        return filters;
    }
}

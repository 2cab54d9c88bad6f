package common.tools.view.util;

/** The base pages' top bar: the string its title shows. */
public final class TopBarIds {
    public static int leftTextButtonId() {
        return cn.selvorix.R.string.app_name;
    }
}

/*
 * Defines a screen that receives a page index and builds an Intent from three strings, a flag and
 * a MaskConfig.
 */
package app.reader.ui.pager;

import android.content.Intent;

import app.common.base.BaseScreen;
import app.reader.ui.page.edit.layer.mask.MaskConfig;

public interface PageNavigator extends BaseScreen {
    void onPageIndex(int i);

    Intent getPageIntent(String str, String str2, String str3, boolean z, MaskConfig maskConfig);
}

package com.camera.app.res;

import cn.selvorix.R;

/** Layouts NotSupportDialog reads under this name. */
public final class PermissionDialog {
    public static final int resource_not_support_dialog_layout = R.layout.resource_not_support_dialog_layout;
}

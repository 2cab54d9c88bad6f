package com.common.lib.share.picker;

import cn.selvorix.R;

/** The share picker's strings. */
public final class ShareStrings {
    public static final int error_msg_no_file_information = R.string.error_msg_no_file_information;
    public static final int store_more = R.string.store_more;
}

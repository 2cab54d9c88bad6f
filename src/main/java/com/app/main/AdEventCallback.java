package com.app.main;

import cn.selvorix.R;

/** Layouts of the SMS contact list, as this package names them. */
public final class AdEventCallback {
    public static final int layout_sms_pinyin_item = R.layout.layout_sms_pinyin_item;
    public static final int layout_sms_contact_item = R.layout.layout_sms_contact_item;
}

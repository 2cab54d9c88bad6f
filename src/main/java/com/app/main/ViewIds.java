package com.app.main;

import cn.selvorix.R;

/** Views of the SMS contact list, as this package names them. */
public final class ViewIds {
    public static final int tv_pinyin = R.id.tv_pinyin;
    public static final int rl_sms_root = R.id.rl_sms_root;
    public static final int img_sms_header = R.id.img_sms_header;
    public static final int tv_sms_name = R.id.tv_sms_name;
    public static final int tv_sms_number = R.id.tv_sms_number;
    public static final int cb_sms_select = R.id.cb_sms_select;
}

package com.bramerel.edit.free.vip;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

/**
 * The pay-once offers (goods whose pay mode gives one reward, bound to other goods): an offer stays open until it is
 * bought once; buying it opens its reward and closes the offer.
 */
public final class Album {
    public static final Album INSTANCE = new Album();
    private static final String PREFS = "vip_pay_once";

    private Album() {
    }

    /** The offer of the goods was bought: its reward is opened, and it is not sold again. */
    public void open(Context context, String goodsId) {
        CommonSharedPrefs.putBoolean(PREFS, context, goodsId, true);
    }

    /** Whether the goods' offer is still open (not bought yet). */
    public boolean isOpen(Context context, String goodsId) {
        return !CommonSharedPrefs.getBoolean(PREFS, context, goodsId, false);
    }
}

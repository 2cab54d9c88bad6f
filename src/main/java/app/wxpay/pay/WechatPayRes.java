/*
 * Immutable value holding the ten strings of one pay order; every field is non-null, because the
 * main constructor rejects null and the defaulting constructors substitute empty strings.
 * WxPayManager reads the id, secret, partner and prepay fields through the getters to build and
 * send the request. equals, hashCode and toString cover all ten fields in declaration order, so
 * two instances built from the same strings compare equal and hash alike.
 */
package app.wxpay.pay;

import kotlin.jvm.internal.Intrinsics;

public final class WechatPayRes {
    public final String wechatId;
    public final String wechatSecret;
    public final String partnerId;
    public final String prepayId;
    public final String packageValue;
    public final String nonceStr;
    public final String timeStamp;
    public final String sign;
    public final String signType;
    public final String extData;

    public final String getWechatId() {
        return this.wechatId;
    }

    public final String getWechatSecret() {
        return this.wechatSecret;
    }

    public final String getPartnerId() {
        return this.partnerId;
    }

    public final String getPrepayId() {
        return this.prepayId;
    }

    /**
     * Throws on any null argument before assigning, which is what lets hashCode call hashCode on
     * each field without a null check.
     */
    public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String signType, String extData) {
        Intrinsics.checkNotNullParameter(wechatId, "wechatId");
        Intrinsics.checkNotNullParameter(wechatSecret, "wechatSecret");
        Intrinsics.checkNotNullParameter(partnerId, "partnerId");
        Intrinsics.checkNotNullParameter(prepayId, "prepayId");
        Intrinsics.checkNotNullParameter(packageValue, "packageValue");
        Intrinsics.checkNotNullParameter(nonceStr, "nonceStr");
        Intrinsics.checkNotNullParameter(timeStamp, "timeStamp");
        Intrinsics.checkNotNullParameter(sign, "sign");
        Intrinsics.checkNotNullParameter(signType, "signType");
        Intrinsics.checkNotNullParameter(extData, "extData");
        this.wechatId = wechatId;
        this.wechatSecret = wechatSecret;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.signType = signType;
        this.extData = extData;
    }

    /**
     * Each bit of mask, from 1 up to 512, selects one parameter in order and replaces it with an
     * empty string; for example mask 5 (1 plus 4) empties wechatId and partnerId and keeps the
     * other eight as passed. albumSettings is not read.
     */
    public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String signType, String extData, int mask, kotlin.jvm.internal.DefaultConstructorMarker albumSettings) {
        this((mask & 1) != 0 ? "" : wechatId, (mask & 2) != 0 ? "" : wechatSecret, (mask & 4) != 0 ? "" : partnerId, (mask & 8) != 0 ? "" : prepayId, (mask & 16) != 0 ? "" : packageValue, (mask & 32) != 0 ? "" : nonceStr, (mask & 64) != 0 ? "" : timeStamp, (mask & 128) != 0 ? "" : sign, (mask & 256) != 0 ? "" : signType, (mask & 512) != 0 ? "" : extData);
    }

    /**
     * Passes 1023, all ten bits set, so every field becomes an empty string and the null arguments
     * are never used.
     */
    public WechatPayRes() {
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false.
        if (!(obj instanceof WechatPayRes)) {
            return false;
        }
        WechatPayRes wechatPayRes = (WechatPayRes) obj;
        return Intrinsics.areEqual(this.wechatId, wechatPayRes.wechatId) && Intrinsics.areEqual(this.wechatSecret, wechatPayRes.wechatSecret) && Intrinsics.areEqual(this.partnerId, wechatPayRes.partnerId) && Intrinsics.areEqual(this.prepayId, wechatPayRes.prepayId) && Intrinsics.areEqual(this.packageValue, wechatPayRes.packageValue) && Intrinsics.areEqual(this.nonceStr, wechatPayRes.nonceStr) && Intrinsics.areEqual(this.timeStamp, wechatPayRes.timeStamp) && Intrinsics.areEqual(this.sign, wechatPayRes.sign) && Intrinsics.areEqual(this.signType, wechatPayRes.signType) && Intrinsics.areEqual(this.extData, wechatPayRes.extData);
    }

    public int hashCode() {
        // Folds the fields with multiplier 31, starting from wechatId, so a change to any single
        // field, or a swap of two different values between fields, usually changes the result.
        return (((((((((((((((((this.wechatId.hashCode() * 31) + this.wechatSecret.hashCode()) * 31) + this.partnerId.hashCode()) * 31) + this.prepayId.hashCode()) * 31) + this.packageValue.hashCode()) * 31) + this.nonceStr.hashCode()) * 31) + this.timeStamp.hashCode()) * 31) + this.sign.hashCode()) * 31) + this.signType.hashCode()) * 31) + this.extData.hashCode();
    }

    public String toString() {
        // Prints every field by name, in the same order as the constructor.
        return "WechatPayRes(wechatId=" + this.wechatId + ", wechatSecret=" + this.wechatSecret + ", partnerId=" + this.partnerId + ", prepayId=" + this.prepayId + ", packageValue=" + this.packageValue + ", nonceStr=" + this.nonceStr + ", timeStamp=" + this.timeStamp + ", sign=" + this.sign + ", signType=" + this.signType + ", extData=" + this.extData + ')';
    }
}

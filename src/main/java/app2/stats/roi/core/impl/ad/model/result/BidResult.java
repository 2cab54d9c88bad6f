/*
 * Record of one ad bid or ad action, assembled through the nested Builder. Callers set fields
 * fluently, then build hands the builder to the private constructor, which copies every builder
 * field into a new BidResult. The fields stay public and mutable after construction, and the
 * getters simply return them. Unset values keep the Builder's defaults, which differ by kind:
 * identifiers and enum-typed fields default to null, most string fields to an empty string, and
 * extras to an empty map. AdEvent.buildStatsJson relies on those defaults to decide what it emits.
 */
package app2.stats.roi.core.impl.ad.model.result;

import java.util.HashMap;
import java.util.Map;

import app2.stats.roi.core.impl.ad.model.type.AdChannel;
import app2.stats.roi.core.impl.ad.model.type.AdOperate;
import app2.stats.roi.core.impl.ad.model.type.AdNetwork;
import app2.stats.roi.core.impl.ad.model.type.AdUnionType;

public final class BidResult {

    /**
     * 事件id
     */
    public String eventId;

    /**
     * 通用ad_id
     */
    public String adId;

    /**
     * placementId 广告位id
     */
    public String placementId;

    /**
     * 动作
     */
    public AdOperate operate;

    /**
     * 广告类型
     */
    public String adType;

    /**
     * 广告素材类型
     */
    public String resourceType;

    /**
     * adn
     */
    public AdNetwork adn;

    /**
     * 广告价格
     */
    public String price;

    /**
     * 广告联盟类型
     */
    public AdUnionType unionType;

    /**
     * 广告第三方版本号
     */
    public String thirdSdkVersion;

    /**
     * 一级渠道
     */
    public AdChannel firstChannel;

    /**
     * 二级渠道
     */
    public String secondChannel;

    /**
     * if_price 标志
     */
    public Boolean ifPrice;

    /**
     * 广告扩展字段
     */
    public Map<String, Object> extras;

    /**
     * Private so instances come only from Builder.build. Each field is read from the builder at
     * that moment, so later builder changes to String or enum fields do not affect this object.
     */
    private BidResult(Builder builder) {
        this.eventId = builder.eventId;
        this.adId = builder.adId;
        this.placementId = builder.placementId;
        this.operate = builder.operate;
        this.adType = builder.adType;
        this.resourceType = builder.resourceType;
        this.adn = builder.adn;
        this.price = builder.price;
        this.unionType = builder.unionType;
        this.thirdSdkVersion = builder.thirdSdkVersion;
        this.firstChannel = builder.firstChannel;
        this.secondChannel = builder.secondChannel;
        this.ifPrice = builder.ifPrice;
        // The extras map is taken by reference, not copied. Every BidResult built from one Builder
        // therefore shares that builder's map, and entries added to it later show up in all of
        // them.
        this.extras = builder.extras;
    }

    public String getResourceType() {
        return resourceType;
    }

    public AdNetwork getAdn() {
        return adn;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Boolean getIfPrice() {
        return ifPrice;
    }

    public AdOperate getOperate() {
        return operate;
    }

    public String getAdType() {
        return adType;
    }

    public AdChannel getFirstChannel() {
        return firstChannel;
    }

    public String getPrice() {
        return price;
    }

    public AdUnionType getUnionType() {
        return unionType;
    }

    public String getAdId() {
        return adId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getThirdSdkVersion() {
        return thirdSdkVersion;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Each setter stores its argument unchanged, including null, and returns this so calls can be
     * chained; build may be called more than once.
     */
    public static final class Builder {
        /**
         * eventId and adId start as null, unlike the string fields below, which start as empty
         * strings, so a result built without setting them returns null from those getters.
         */
        public String eventId = null;
        public String adId = null;
        public String placementId = "";
        public AdOperate operate = null;
        public String adType = "";
        public String resourceType = "";
        public AdNetwork adn = null;
        public String price = "";
        public AdUnionType unionType = null;
        public String thirdSdkVersion = "";
        public AdChannel firstChannel = null;
        public String secondChannel = "";
        /**
         * Three-state flag: null means unknown, which AdEvent.buildStatsJson emits as an empty
         * string rather than 0 or 1.
         */
        public Boolean ifPrice = null;
        /**
         * Each Builder starts with its own empty map. No setter touches it, so entries can only be
         * added through this public field or through the built object's map.
         */
        public Map<String, Object> extras = new HashMap<>();

        public Builder() {
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOperate(AdOperate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setAdn(AdNetwork adn) {
            this.adn = adn;
            return this;
        }

        public Builder setUnionType(AdUnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setSecondChannel(String secondChannel) {
            this.secondChannel = secondChannel;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setResourceType(String resourceType) {
            this.resourceType = resourceType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setFirstChannel(AdChannel firstChannel) {
            this.firstChannel = firstChannel;
            return this;
        }

        public Builder setIfPrice(Boolean ifPrice) {
            this.ifPrice = ifPrice;
            return this;
        }

        public BidResult build() {
            return new BidResult(this);
        }
    }
}

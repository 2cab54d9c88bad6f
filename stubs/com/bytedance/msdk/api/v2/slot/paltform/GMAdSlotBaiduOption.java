package com.bytedance.msdk.api.v2.slot.paltform;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdSlotBaiduOption, which no registry serves: request options for its Baidu network; nothing here reads them. */
public class GMAdSlotBaiduOption {
    private GMAdSlotBaiduOption() {
    }

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}

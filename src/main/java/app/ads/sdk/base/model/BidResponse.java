package app.ads.sdk.base.model;

/** A bidding source's answer: what the album copies into the load it makes for the bid. */
public class BidResponse {
    public String pricing;
    public String bidFloor;
    public String bidCurrency;
    public String bidSeat;
    public String bidId;
    public String bidToken;
    public String dealId;

    public String getPricing() {
        return pricing;
    }

    public String getBidFloor() {
        return bidFloor;
    }

    public String getBidCurrency() {
        return bidCurrency;
    }

    public String getBidSeat() {
        return bidSeat;
    }

    public String getBidId() {
        return bidId;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getDealId() {
        return dealId;
    }
}

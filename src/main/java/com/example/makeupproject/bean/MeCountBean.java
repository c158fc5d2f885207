/*
 * Read-only counters for the personal page, covering favourites, follows, browsing history,
 * coupons and each order stage up to refunds. All counts are Strings with no setters, so callers
 * must parse them before doing any arithmetic.
 */
package com.example.makeupproject.bean;

/**
 * 我的页面的各项数量
 */
public class MeCountBean {
    private String collectionCounts;
    private String followCounts;
    private String browsingHistoryCounts;
    private String couponCounts;
    private String toBePaid;
    private String toBeDeliveredCounts;
    private String toBeReceivedCounts;
    private String toBeEvaluateCounts;
    private String refundCounts;

    public String getCollectionCounts() {
        return collectionCounts;
    }

    public String getFollowCounts() {
        return followCounts;
    }

    public String getBrowsingHistoryCounts() {
        return browsingHistoryCounts;
    }

    public String getCouponCounts() {
        return couponCounts;
    }

    public String getToBePaid() {
        return toBePaid;
    }

    public String getToBeDeliveredCounts() {
        return toBeDeliveredCounts;
    }

    public String getToBeReceivedCounts() {
        return toBeReceivedCounts;
    }

    public String getToBeEvaluateCounts() {
        return toBeEvaluateCounts;
    }

    public String getRefundCounts() {
        return refundCounts;
    }
}

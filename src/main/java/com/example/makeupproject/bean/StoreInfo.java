/*
 * Read-only shop summary with number, name, logo, follower count, and today's visits, order count
 * and money. Every value, even the counts and the amount, is a String with no setter, so it is
 * shown as received without conversion.
 */
package com.example.makeupproject.bean;

/**
 * 店铺首页信息
 */
public class StoreInfo {
    private String shopno;
    private String shopname;
    private String logo;
    private String follows;
    private String todayvis;
    private String todayordercounts;
    private String todaymoney;

    public String getShopno() {
        return shopno;
    }

    public String getShopname() {
        return shopname;
    }

    public String getLogo() {
        return logo;
    }

    public String getFollows() {
        return follows;
    }

    public String getTodayvis() {
        return todayvis;
    }

    public String getTodayordercounts() {
        return todayordercounts;
    }

    public String getTodaymoney() {
        return todaymoney;
    }
}

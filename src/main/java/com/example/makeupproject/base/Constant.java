/*
 * Holds app-wide values: a payment-result flag that any class can read and overwrite, plus fixed
 * web addresses for site pages, invitations and sharing.
 */
package com.example.makeupproject.base;

public class Constant {

    //是否支付结果标识
    public static String isPay = "0";

    //官网
    public static final String officialURL = "http://makeup.example";

    //服务协议
    public static final String agreementURL = "http://makeup.example/privatepol/";

    //服务政策
    public static final String servicePolicyURL = "http://makeup.example/servicepro/";

    //开店网址
    public static final String openShopURL = "http://makeup.example/platpro/";

    //邀请好友URL
    public static final String inviteFriendsURL = "http://makeup.example:8081/download";

    /**
     * Ends with '?', so text appended to it forms the query string.
     */
    public static final String toShare = "http://makeup.example:8081/toshares?";
}

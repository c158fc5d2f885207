/*
 * Request body for publishing a product. Setters fill plain String fields plus three lists: one of
 * images, one of spec names and one of spec combinations with their own prices and counts. No
 * getters are declared, so nothing in this class reads the values back.
 */
package com.example.makeupproject.bean;

import java.util.List;

/**
 * 发布商品的参数
 */
public class AppProductParam {
    /**
     * Every scalar field, including prices, counts and times, is a String, so no number or time
     * format is validated here; a value such as "12.50" is kept exactly as set.
     */
    private String token;
    private String title;
    private String categoryid;
    private String detail;
    private String couprice;
    private String singleprice;
    private String scribingprice;
    private String coucount;
    private String startime;
    private String endtime;
    private String type;
    private String freightype;
    private String freightmoney;
    private String sendDate;
    private String coupiece;
    private String noreasonreturn;
    private String quickrefund;
    private String refundpfreight;
    private List<AppProductImgParam> appProductImgParamList;
    /**
     * Spec name/value pairs; the per-combination entries in appProductDetailParamList carry prices
     * and counts separately from the product-level couprice and singleprice fields.
     */
    private List<AppProductDetailSpecsParam> appProductDetailSpecsList;
    private List<AppProductDetailParam> appProductDetailParamList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setCouprice(String couprice) {
        this.couprice = couprice;
    }

    public void setSingleprice(String singleprice) {
        this.singleprice = singleprice;
    }

    public void setScribingprice(String scribingprice) {
        this.scribingprice = scribingprice;
    }

    public void setCoucount(String coucount) {
        this.coucount = coucount;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFreightype(String freightype) {
        this.freightype = freightype;
    }

    public void setFreightmoney(String freightmoney) {
        this.freightmoney = freightmoney;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setCoupiece(String coupiece) {
        this.coupiece = coupiece;
    }

    public void setNoreasonreturn(String noreasonreturn) {
        this.noreasonreturn = noreasonreturn;
    }

    public void setQuickrefund(String quickrefund) {
        this.quickrefund = quickrefund;
    }

    public void setRefundpfreight(String refundpfreight) {
        this.refundpfreight = refundpfreight;
    }

    /**
     * All three list setters keep the caller's list reference without copying, so later changes to
     * that list show up in this object.
     */
    public void setAppProductImgParamList(List<AppProductImgParam> appProductImgParamList) {
        this.appProductImgParamList = appProductImgParamList;
    }

    public void setAppProductDetailSpecsList(List<AppProductDetailSpecsParam> appProductDetailSpecsList) {
        this.appProductDetailSpecsList = appProductDetailSpecsList;
    }

    public void setAppProductDetailParamList(List<AppProductDetailParam> appProductDetailParamList) {
        this.appProductDetailParamList = appProductDetailParamList;
    }
}

/*
 * One spec-combination entry in a product submission, holding its value text, two prices and a
 * count as Strings, with specsImg write-only; lists of it travel in AppProductParam and
 * GoodsSpecsIntent.
 */
package com.example.makeupproject.bean;

/**
 * 商品规格单品
 */
public class AppProductDetailParam {
    private String specsImg;
    //规格值
    private String names;
    /**
     * Prices and count are kept as text, so no numeric format or range is checked here.
     */
    private String couprice;
    private String singleprice;
    private String counts;

    public void setSpecsImg(String specsImg) {
        this.specsImg = specsImg;
    }

    public String getCouprice() {
        return couprice;
    }

    public String getSingleprice() {
        return singleprice;
    }

    public String getCounts() {
        return counts;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setCouprice(String couprice) {
        this.couprice = couprice;
    }

    public void setSingleprice(String singleprice) {
        this.singleprice = singleprice;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }
}

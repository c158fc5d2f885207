package com.example.makeupproject.bean;

/**
 * 商品规格单品
 */
public class AppProductDetailParam {
    private String specsImg;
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
}

/*
 * Read-only goods record, reused for order lines. With no setters, its String fields are filled
 * only by something writing fields directly, and every value, including price and counts, stays
 * text.
 */
package com.example.makeupproject.bean;

/**
 * 商品信息，也是订单中的商品
 */
public class GoodsInfo {
    private String id;
    private String title;
    private String imgaddress;
    private String price;
    private String salesvolume;
    private String counts;
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgaddress() {
        return imgaddress;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesvolume() {
        return salesvolume;
    }

    public String getCounts() {
        return counts;
    }

    public String getType() {
        return type;
    }
}

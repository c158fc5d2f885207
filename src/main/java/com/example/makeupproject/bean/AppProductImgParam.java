/*
 * Write-only image entry for a product submission; the type code is stored as a String, not a
 * number.
 */
package com.example.makeupproject.bean;

/**
 * 商品图片：imgtype 0封面，1详情
 */
public class AppProductImgParam {
    private String imgaddress;
    private String imgtype;

    public void setImgaddress(String imgaddress) {
        this.imgaddress = imgaddress;
    }

    public void setImgtype(String imgtype) {
        this.imgtype = imgtype;
    }
}

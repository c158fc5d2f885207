/*
 * Shop grid icon with a settable name and int image reference, and a url that has only a getter
 * and stays null unless written directly.
 */
package com.example.makeupproject.bean;

/**
 * 我的店铺表格图标
 */
public class MyShopImgBean {
    private String filename;
    private int intUrl;
    private String url;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getIntUrl() {
        return intUrl;
    }

    public void setIntUrl(int intUrl) {
        this.intUrl = intUrl;
    }

    public String getUrl() {
        return url;
    }
}

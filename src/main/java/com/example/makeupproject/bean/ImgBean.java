/*
 * Grid icon holding a name, an int image reference, a String url and a badge count as text. url
 * has no setter, so through this class only intUrl can be set.
 */
package com.example.makeupproject.bean;

/**
 * 表格图标：名称、本地图片或网络图片、角标数量
 */
public class ImgBean {
    private String filename;
    private int intUrl;
    private String url;
    private String num;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}

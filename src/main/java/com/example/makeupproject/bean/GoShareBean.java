/*
 * List item for the share feed: a poster's head image and name, an int time, one goods image and
 * name, a list of icon strings, and price, cou and num as Strings.
 */
package com.example.makeupproject.bean;

import java.util.ArrayList;

/**
 * 去分享列表项
 */
public class GoShareBean {
    private String head;
    private String username;
    /**
     * time is the only numeric field; how it maps to a displayed time is left to the code that
     * reads it.
     */
    private int time;
    private String goodsImg;
    private String goodsName;
    private ArrayList<String> icons;
    private String price;
    private String cou;
    private String num;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Returns the stored list itself, so a caller changing it changes this item too; it is null
     * until setIcons runs.
     */
    public ArrayList<String> getIcons() {
        return icons;
    }

    public void setIcons(ArrayList<String> icons) {
        this.icons = icons;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCou() {
        return cou;
    }

    public void setCou(String cou) {
        this.cou = cou;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}

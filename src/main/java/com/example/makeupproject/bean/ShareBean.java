/*
 * Share target entry holding a String id, a display name and an int image reference, each with a
 * getter and a setter.
 */
package com.example.makeupproject.bean;

/**
 * 分享平台
 */
public class ShareBean {
    private String id;
    private String name;
    private int img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}

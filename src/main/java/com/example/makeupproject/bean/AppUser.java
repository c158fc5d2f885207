/*
 * Serializable user profile with personal fields, a session token, and shop and identity fields,
 * mostly exposed through getter and setter pairs. phone and reason have getters only, so they can
 * only arrive through something that writes fields directly, such as deserialization.
 */
package com.example.makeupproject.bean;

import java.io.Serializable;

/**
 * 用户信息，保存在SharedPreferences的"data"/"userData"中
 */
public class AppUser implements Serializable {
    /**
     * No serialVersionUID is declared, so under Java serialization the default id is derived from
     * the class shape; adding, removing or retyping fields can make previously serialized
     * instances fail to load.
     */
    private String phone;
    /**
     * token has a setter, so callers can replace it on a kept instance without rebuilding the rest
     * of the profile.
     */
    private String token;
    private String type;
    private String nickname;
    private String portrait;
    private String sex;
    private String birthday;
    private String region;
    /**
     * The shop fields and the identity and licence fields below are plain Strings; the image
     * fields hold whatever text was set, with no check that it is a path or an address.
     */
    private String shopname;
    private String maincategoryid;
    private String realname;
    private String contactnum;
    private String idzimg;
    private String idfimg;
    private String creditcode;
    private String buslicense;
    private String buslicenseimg;
    private String reason;

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getMaincategoryid() {
        return maincategoryid;
    }

    public void setMaincategoryid(String maincategoryid) {
        this.maincategoryid = maincategoryid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getContactnum() {
        return contactnum;
    }

    public void setContactnum(String contactnum) {
        this.contactnum = contactnum;
    }

    public String getIdzimg() {
        return idzimg;
    }

    public void setIdzimg(String idzimg) {
        this.idzimg = idzimg;
    }

    public String getIdfimg() {
        return idfimg;
    }

    public void setIdfimg(String idfimg) {
        this.idfimg = idfimg;
    }

    public String getCreditcode() {
        return creditcode;
    }

    public void setCreditcode(String creditcode) {
        this.creditcode = creditcode;
    }

    public String getBuslicense() {
        return buslicense;
    }

    public void setBuslicense(String buslicense) {
        this.buslicense = buslicense;
    }

    public String getBuslicenseimg() {
        return buslicenseimg;
    }

    public void setBuslicenseimg(String buslicenseimg) {
        this.buslicenseimg = buslicenseimg;
    }

    /**
     * reason has no setter, so its value comes only from the populated data.
     */
    public String getReason() {
        return reason;
    }
}

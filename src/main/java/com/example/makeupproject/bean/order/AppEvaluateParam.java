/*
 * Review item that is read for display and written back with the user's score, text, image list
 * and token. title, names and specsimg have getters only, and orderid and productid have neither,
 * so those values persist only through direct field handling.
 */
package com.example.makeupproject.bean.order;

import java.util.List;

/**
 * 待评价的商品，评价后原样提交
 */
public class AppEvaluateParam {
    private String token;
    private String title;
    private String names;
    private String specsimg;
    /**
     * score is text, so any range or number check belongs to the caller.
     */
    private String score;
    private String desc;
    private List<String> imgurls;
    // 服务端返回的订单和商品，提交评价时原样带回
    private String orderid;
    private String productid;

    public void setToken(String token) {
        this.token = token;
    }

    public String getTitle() {
        return title;
    }

    public String getNames() {
        return names;
    }

    public String getSpecsimg() {
        return specsimg;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgurls(List<String> imgurls) {
        this.imgurls = imgurls;
    }
}

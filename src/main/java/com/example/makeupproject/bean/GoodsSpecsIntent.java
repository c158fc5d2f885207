/*
 * Spec result built once through the constructor, pairing a name with spec name/value pairs
 * (topList), per-combination entries (belowList) and image strings (belowImg).
 */
package com.example.makeupproject.bean;

import java.util.List;

/**
 * 商品规格页返回的规格（以json传递）
 */
public class GoodsSpecsIntent {
    private String name;
    private List<AppProductDetailSpecsParam> topList;
    private List<AppProductDetailParam> belowList;
    private List<String> belowImg;

    /**
     * The lists are stored by reference and the getters hand back the same lists, so a change made
     * through either side affects this bundle.
     */
    public GoodsSpecsIntent(String name, List<AppProductDetailSpecsParam> topList, List<AppProductDetailParam> belowList, List<String> belowImg) {
        this.name = name;
        this.topList = topList;
        this.belowList = belowList;
        this.belowImg = belowImg;
    }

    public String getName() {
        return name;
    }

    public List<AppProductDetailSpecsParam> getTopList() {
        return topList;
    }

    public List<AppProductDetailParam> getBelowList() {
        return belowList;
    }

    public List<String> getBelowImg() {
        return belowImg;
    }
}

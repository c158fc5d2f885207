/*
 * Write-only pair of a spec name and its values, collected into the AppProductParam and
 * GoodsSpecsIntent lists.
 */
package com.example.makeupproject.bean;

/**
 * 商品规格的名称和图片
 */
public class AppProductDetailSpecsParam {
    //规格名称，如颜色
    private String name;
    //规格值，如红色
    private String names;

    public void setName(String name) {
        this.name = name;
    }

    public void setNames(String names) {
        this.names = names;
    }
}

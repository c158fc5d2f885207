package com.example.makeupproject.bean;

/**
 * 商品规格的名称和图片
 */
public class AppProductDetailSpecsParam {
}

/*
 * Read-only order list entry with order and shop identifiers, a contact phone, counts, three price
 * amounts and the order's goods as GoodsInfo items.
 */
package com.example.makeupproject.bean.order;

import com.example.makeupproject.bean.GoodsInfo;
import java.util.List;

/**
 * 订单列表项
 */
public class OrderListBean {
    private String orderid;
    private String orderno;
    private String type;
    private String shopno;
    private String shopname;
    private String logo;
    private String phone;
    private String num;
    private String numcode;
    /**
     * totalprice, discountprice and actualpayment are separate Strings; nothing here computes one
     * from the others, so each is shown as received.
     */
    private String totalprice;
    private String discountprice;
    private String actualpayment;
    private List<GoodsInfo> payInfo;

    public String getOrderid() {
        return orderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getType() {
        return type;
    }

    public String getShopno() {
        return shopno;
    }

    public String getShopname() {
        return shopname;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getNum() {
        return num;
    }

    public String getNumcode() {
        return numcode;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getDiscountprice() {
        return discountprice;
    }

    public String getActualpayment() {
        return actualpayment;
    }

    /**
     * Returns the held list directly; it is null if the field was never populated.
     */
    public List<GoodsInfo> getPayInfo() {
        return payInfo;
    }
}

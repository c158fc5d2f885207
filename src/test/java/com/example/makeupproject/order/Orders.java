/*
 * Seeds the server for the order tests by posting forms through TestSupport.post. shop opens and
 * approves a seller's shop and publishes one product, and order places n orders of that product
 * for a buyer, both through post. Each signed call registers its phone first, so tests can act as
 * the seller or the buyer in any order without a separate sign-in step.
 */
package com.example.makeupproject.order;

import com.example.makeupproject.TestSupport;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A shop, its product and a buyer's orders, set up through the stand-in (as the platform and a buyer's app would). */
final class Orders {
    private Orders() {
    }

    /** Posts name/value pairs; with a phone, signs it in first (a new token each time). */
    static JsonElement post(String phone, String path, String... pairs) {
        Map<String, String> form = new HashMap<>();
        if (phone != null) {
            // The inner call passes no phone, so the recursion stops after one level.
            form.put("token", post(null, "user/appregister", "phone", phone).getAsJsonObject().get("token").getAsString());
        }
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        // A leading slash marks a full path: "/coushu/1.0/platform/reviewshop" loses only the
        // slash, while "order/saveorder" becomes "coushu/1.0/app/order/saveorder".
        return TestSupport.post(path.startsWith("/") ? path.substring(1) : "coushu/1.0/app/" + path, form).get("result");
    }

    /** Opens an approved shop for the seller and publishes a product; answers the product id. */
    static String shop(String seller) {
        post(seller, "user/updateuserinfo", "type", "3", "shopname", "凑数小店", "realname", "张三", "contactnum", seller,
                "idzimg", "AQID", "idfimg", "AQID");
        post(null, "/coushu/1.0/platform/reviewshop", "phone", seller, "pass", "1");
        return post(seller, "products/saveproduct", "title", "口红", "categoryid", "1", "couprice", "9.9", "coucount", "99").getAsString();
    }

    /** The buyer orders the product n times; answers the order ids, oldest first (lists show newest first). */
    static List<String> order(String buyer, String productId, int n) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ids.add(post(buyer, "order/saveorder", "productid", productId).getAsJsonObject().get("orderid").getAsString());
        }
        return ids;
    }
}

package com.example.makeupproject.myshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.PleaseLookForwardActivity;
import com.example.makeupproject.activity.me.myshop.GoodsManagementActivity;
import com.example.makeupproject.activity.me.myshop.MyShopActivity;
import com.example.makeupproject.activity.me.myshop.ShopHomepageActivity;
import com.example.makeupproject.activity.me.myshop.ShopManagementActivity;
import com.example.makeupproject.activity.me.myshop.order.OrderManagementActivity;
import com.example.makeupproject.activity.order.RefundAfterSaleActivity;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.utils.SharedPreferencesUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyShopTest {
    private final String server = TestSupport.SERVER;

    /** Signs in, files a person shop application and has the platform approve it; answers the token. */
    static String openShop(String phone) {
        TestSupport.signIn(phone);
        Application app = RuntimeEnvironment.getApplication();
        String token = ((AppUser) new SharedPreferencesUtils(app, "data").getBean(app, "userData")).getToken();
        TestSupport.post("coushu/1.0/app/user/updateuserinfo", Map.of("token", token, "type", "3", "shopname", "小店" + phone,
                "realname", "张三", "contactnum", phone, "idzimg", "http://img/z.jpg", "idfimg", "http://img/f.jpg"));
        TestSupport.post("coushu/1.0/platform/reviewshop", Map.of("phone", phone, "pass", "1"));
        return token;
    }

    static String addProduct(String token, String title, String count) {
        return TestSupport.post("coushu/1.0/app/products/saveproduct", Map.of("token", token, "title", title,
                "categoryid", "1", "couprice", "9.9", "coucount", count)).get("result").getAsString();
    }

    private static String text(MyShopActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysFiguresAndOpensEachScreenWithTheShopNumber() {
        String token = openShop("13906000001");
        String buyer = TestSupport.post("coushu/1.0/app/user/appregister", Map.of("phone", "13906000002"))
                .getAsJsonObject("result").get("token").getAsString();
        TestSupport.post("coushu/1.0/app/order/saveorder", Map.of("token", buyer, "productid", addProduct(token, "口红", "5"), "num", "2"));
        String shopno = TestSupport.post("coushu/1.0/app/myshop/getshophome", Map.of("token", token))
                .getAsJsonObject("result").get("shopno").getAsString();

        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        TestSupport.waitUntil(() -> text(shop, R.id.tv_shopName).equals("小店13906000001"));
        assertEquals("关注：0", text(shop, R.id.tv_shopFollow));
        assertEquals("1", text(shop, R.id.tv_todayvis));
        assertEquals("1", text(shop, R.id.tv_todayordercounts));

        GridView grid = shop.findViewById(R.id.mGridView);
        Class<?>[] screens = {ShopManagementActivity.class, GoodsManagementActivity.class, OrderManagementActivity.class,
                RefundAfterSaleActivity.class, PleaseLookForwardActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.index).performClick();
            Intent started = shadowOf(shop).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(i < 4 ? shopno : null, started.getStringExtra("shopId"));
        }
        assertEquals(7, grid.getCount());
        shop.findViewById(R.id.ll_goShop).performClick();
        Intent home = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(shopno, home.getStringExtra("shopId"));
    }
}

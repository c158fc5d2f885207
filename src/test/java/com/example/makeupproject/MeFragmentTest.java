/*
 * Drives MeFragment inside MainActivity under Robolectric against the server named by TestSupport.
 * Users are signed in by phone, and server state is set up through form posts to app and platform
 * endpoints. Each test then checks texts, order badges and which activity each header item or grid
 * cell starts. openMe must run before any view helper, because it sets controller and main. Each
 * test uses its own phone number so users on the server do not collide.
 */
package com.example.makeupproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.makeupproject.activity.LoginActivity;
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.activity.PleaseLookForwardActivity;
import com.example.makeupproject.activity.me.AboutCouShuActivity;
import com.example.makeupproject.activity.me.ContactUsActivity;
import com.example.makeupproject.activity.me.FocusStoresActivity;
import com.example.makeupproject.activity.me.GoShareActivity;
import com.example.makeupproject.activity.me.InviteFriendsActivity;
import com.example.makeupproject.activity.me.MyFavoritesActivity;
import com.example.makeupproject.activity.me.PersonDataActivity;
import com.example.makeupproject.activity.me.address.MyAddressActivity;
import com.example.makeupproject.activity.me.myshop.MyShopActivity;
import com.example.makeupproject.activity.me.myshop.OpenResultActivity;
import com.example.makeupproject.activity.me.setting.SettingActivity;
import com.example.makeupproject.activity.order.MyOrderActivity;
import com.example.makeupproject.activity.order.RefundAfterSaleActivity;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.fragment.MeFragment;
import com.example.makeupproject.utils.MyGridView;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Prefix of every app endpoint; apply sends its review call to the platform prefix instead.
     */
    private static final String APP = "coushu/1.0/app/";
    private final String server = TestSupport.SERVER;
    /**
     * Set by openMe; tests pause and resume it to make the fragment show fresh data.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Test
    public void headerShowsNicknameAfterResume() {
        TestSupport.signIn("13940000001");
        openMe();
        // Leaving the signed-out label means the user's own data has been shown.
        TestSupport.waitUntil(() -> !"登录/注册".equals(text(R.id.tv_login)));

        // Changes the nickname only on the server; the test expects the header to show it after a
        // pause and resume.
        post("user/updateuserinfo", "token", token(), "nickname", "小凑");
        controller.pause().resume();
        TestSupport.waitUntil(() -> "小凑".equals(text(R.id.tv_login)));
    }

    @Test
    public void shopLabelRoutingAndBadgeCountsFollowTheServer() {
        // Registers the seller directly and keeps the token from the result object.
        String seller = post("user/appregister", "phone", "13940000002").getAsJsonObject("result").get("token").getAsString();
        // Approved shop, so the label is expected to read 进入店铺.
        apply(seller, "13940000002", "1");
        String product = post("products/saveproduct", "token", seller, "title", "口红", "categoryid", "1",
                "couprice", "9.9", "coucount", "10").get("result").getAsString();
        // Creates one order per entry and sets its type: two of 2, one of 3, one of 5. The badges
        // below expect 2, 1, none, 1, none, so cell 0 counts type 2, cell 1 type 3 and cell 3 type
        // 5.
        String[] statuses = {"2", "2", "3", "5"};
        for (String status : statuses) {
            String order = post("order/saveorder", "token", seller, "productid", product)
                    .getAsJsonObject("result").get("orderid").getAsString();
            post("order/updateordertype", "token", seller, "orderid", order, "type", status);
        }
        TestSupport.signIn("13940000002");
        openMe();
        TestSupport.waitUntil(() -> "进入店铺".equals(text(R.id.tv_goShop)));
        GridView orders = main.findViewById(R.id.mGridView_two);
        // The first badge becoming visible shows the counts have arrived before all five are
        // checked.
        TestSupport.waitUntil(() -> badge(orders, 0).getVisibility() == View.VISIBLE);
        String[] badges = {"2", "1", null, "1", null};
        for (int i = 0; i < badges.length; i++) {
            // A cell with no count must hide its badge entirely (GONE), not show 0.
            assertEquals(badges[i] == null ? View.GONE : View.VISIBLE, badge(orders, i).getVisibility());
            if (badges[i] != null) {
                assertEquals(badges[i], badge(orders, i).getText().toString());
            }
        }
        // With an approved shop, cell 0 of the tools grid opens the shop itself.
        assertOpens(item(R.id.mGridView_there, 0), MyShopActivity.class);

        String rejected = post("user/appregister", "phone", "13940000003").getAsJsonObject("result").get("token").getAsString();
        // A rejected application keeps the 开通店铺 label and sends the same cell to the result page
        // instead.
        apply(rejected, "13940000003", "0");
        TestSupport.signIn("13940000003");
        // openMe builds a fresh MainActivity, replacing controller and main.
        openMe();
        TestSupport.waitUntil(() -> "开通店铺".equals(text(R.id.tv_goShop)));
        assertOpens(item(R.id.mGridView_there, 0), OpenResultActivity.class);
    }

    @Test
    public void signedOutUserIsSentToLoginExceptForTheOpenItems() {
        openMe();
        // Signed out, every header item that needs an account goes to login.
        for (int id : new int[]{R.id.mCircleImageView, R.id.tv_login, R.id.ll_goShop, R.id.ll_favorites, R.id.ll_focusStores}) {
            assertOpens(main.findViewById(id), LoginActivity.class);
        }
        for (int i = 0; i < 5; i++) {
            assertOpens(item(R.id.mGridView_two, i), LoginActivity.class);
        }
        // Cells 4 and 6 are left out here because they open without an account, as checked next.
        for (int i : new int[]{0, 1, 2, 3, 5}) {
            assertOpens(item(R.id.mGridView_there, i), LoginActivity.class);
        }
        assertOpens(item(R.id.mGridView_there, 4), ContactUsActivity.class);
        assertOpens(item(R.id.mGridView_there, 6), AboutCouShuActivity.class);
        // The whole-orders row passes orderType 1; the order cells pass 2 to 5, as the signed-in
        // test checks.
        assertEquals("1", assertOpens(main.findViewById(R.id.rl_myOrder), MyOrderActivity.class).getStringExtra("orderType"));

        Intent history = assertOpens(main.findViewById(R.id.ll_browsingHistory), PleaseLookForwardActivity.class);
        // The started page is built from the captured intent to check the texts it shows for
        // browsing history.
        Activity page = Robolectric.buildActivity(PleaseLookForwardActivity.class, history).setup().get();
        assertEquals("浏览记录", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("你还没有任何浏览商品哦~", ((TextView) page.findViewById(R.id.tv_top)).getText().toString());
        assertEquals("快去逛逛吧", ((TextView) page.findViewById(R.id.tv_bottom)).getText().toString());
        // For coupons only the extras are checked: the title and the image resource.
        Intent coupon = assertOpens(main.findViewById(R.id.ll_coupon), PleaseLookForwardActivity.class);
        assertEquals("优惠券", coupon.getStringExtra("title"));
        assertEquals(R.mipmap.address_default, coupon.getIntExtra("img", 0));
    }

    @Test
    public void signedInItemsOpenTheirScreensWithTheirExtras() {
        TestSupport.signIn("13940000004");
        openMe();
        TestSupport.waitUntil(() -> !"登录/注册".equals(text(R.id.tv_login)));
        // With an account, the avatar and the name both open the profile page.
        assertOpens(main.findViewById(R.id.mCircleImageView), PersonDataActivity.class);
        assertOpens(main.findViewById(R.id.tv_login), PersonDataActivity.class);
        assertOpens(main.findViewById(R.id.ll_favorites), MyFavoritesActivity.class);
        assertOpens(main.findViewById(R.id.ll_focusStores), FocusStoresActivity.class);
        String[] orderTypes = {"2", "3", "4", "5"};
        for (int i = 0; i < orderTypes.length; i++) {
            assertEquals(orderTypes[i], assertOpens(item(R.id.mGridView_two, i), MyOrderActivity.class).getStringExtra("orderType"));
        }
        // Cell 4 of the orders grid opens refunds and after-sale instead of an order list.
        assertOpens(item(R.id.mGridView_two, 4), RefundAfterSaleActivity.class);
        assertOpens(item(R.id.mGridView_there, 1), GoShareActivity.class);
        assertOpens(item(R.id.mGridView_there, 2), InviteFriendsActivity.class);
        // The address page gets type "me" to know where it was opened from.
        assertEquals("me", assertOpens(item(R.id.mGridView_there, 3), MyAddressActivity.class).getStringExtra("type"));
        assertOpens(item(R.id.mGridView_there, 5), SettingActivity.class);

        // A user without a shop (type "0") gets the open-shop choice from 我的店铺.
        item(R.id.mGridView_there, 0).performClick();
        // No activity starts here; the choice is shown as a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myShopItemRoutesOnTheShopStatusTheServerLastAnswered() {
        TestSupport.signIn("13940000005");
        // token() reads the stored user's token, so this call must come after signIn.
        apply(token(), "13940000005", "1");
        openMe();
        TestSupport.waitUntil(() -> "进入店铺".equals(text(R.id.tv_goShop)));
        // The route follows the shop status fetched when the page opened, after the server had
        // approved the application.
        assertOpens(item(R.id.mGridView_there, 0), MyShopActivity.class);
    }

    @Test
    public void getImgForWebReplacesTheGridWithTheServerIcons() {
        MeFragment me = openMe();
        MyGridView tools = main.findViewById(R.id.mGridView_there);
        ListAdapter local = tools.getAdapter();
        // Called directly; the data arrives later, so the wait below detects it by the adapter
        // instance changing.
        me.getImgForWeb("4", tools);
        TestSupport.waitUntil(() -> tools.getAdapter() != local);
        String[] names = {"我的店铺", "邀请好友", "收货地址", "联系我们", "设置", "关于凑数"};
        assertEquals(names.length, tools.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Each cell view is built fresh from the adapter to read its label, whether or not it
            // is laid out.
            TextView name = tools.getAdapter().getView(i, null, tools).findViewById(R.id.tv_text);
            assertEquals(names[i], name.getText().toString());
        }
    }

    private MeFragment openMe() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tv_me).performClick();
        // The switch to MeFragment is waited for before the fragment is returned.
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MeFragment);
        return (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Files a person shop application and has the platform pass ("1") or reject ("0") it. */
    private static void apply(String token, String phone, String pass) {
        // Fills in the shop application fields on the user; both image fields are the same short
        // Base64 text.
        post("user/updateuserinfo", "token", token, "type", "3", "shopname", "凑数小店", "realname", "张三",
                "contactnum", phone, "idzimg", "AQID", "idfimg", "AQID");
        Map<String, String> review = new HashMap<>();
        review.put("phone", phone);
        review.put("pass", pass);
        review.put("reason", "证件不清晰");
        // The review goes to the platform endpoint outside APP; the reason is sent whether the
        // shop passes or not.
        TestSupport.post("coushu/1.0/platform/reviewshop", review);
    }

    private static JsonObject post(String path, String... pairs) {
        Map<String, String> form = new HashMap<>();
        // Arguments alternate key, value; an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return TestSupport.post(APP + path, form);
    }

    private String token() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the AppUser stored under userData in the data file; with nobody signed in getBean
        // gives null and this throws.
        return ((AppUser) new SharedPreferencesUtils(app, "data").getBean(app, "userData")).getToken();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private View item(int grid, int position) {
        // GridView children exist only after layout, so this waits until the cell at position is
        // attached.
        TestSupport.waitUntil(() -> ((GridView) main.findViewById(grid)).getChildCount() > position);
        return ((GridView) main.findViewById(grid)).getChildAt(position);
    }

    private TextView badge(GridView grid, int position) {
        // Expects the cell to be attached already; callers wait before calling it.
        return grid.getChildAt(position).findViewById(R.id.tv_num);
    }

    private Intent assertOpens(View view, Class<? extends Activity> screen) {
        view.performClick();
        // Takes the next recorded start off Robolectric's queue; a click that started nothing
        // gives null and fails on getComponent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}

/*
 * Covers the shop owner's screens against the server: the shop home figures and navigation, the
 * on-sale and off-sale goods lists, and releasing a product through LaunchProductActivity with
 * pictures, a category, specs, dates and picker values. Setup goes straight to the server through
 * result: it files and approves the shop, registers a buyer, places orders and saves products, and
 * each test uses its own phone numbers so their data stays apart. Screens started for a result are
 * built as real activities by roundTrip and their results fed back. The final checks read the
 * saved product back from the server rather than from the UI.
 */
package com.example.makeupproject.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.me.myshop.GoodsClassfiyActivity;
import com.example.makeupproject.activity.me.myshop.GoodsManagementActivity;
import com.example.makeupproject.activity.me.myshop.GoodsSpecsActivity;
import com.example.makeupproject.activity.me.myshop.LaunchProductActivity;
import com.example.makeupproject.activity.me.myshop.MyShopActivity;
import com.example.makeupproject.bean.AppUser;
import com.example.makeupproject.bean.GoodsInfo;
import com.example.makeupproject.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyShopTest {
    private final String server = TestSupport.SERVER;

    /** Signs in, files a person shop application and has the platform approve it; answers the token. */
    private static String openShop(String phone) {
        TestSupport.signIn(phone);
        Application app = RuntimeEnvironment.getApplication();
        // The token comes from the AppUser saved in the "data" preferences under "userData", which
        // the sign-in above has just filled.
        String token = ((AppUser) new SharedPreferencesUtils(app, "data").getBean(app, "userData")).getToken();
        // Files the shop application with the fields the server requires, then approves it through
        // the platform path with pass "1".
        result("user/updateuserinfo", "token", token, "type", "3", "shopname", "小店" + phone, "realname", "张三",
                "contactnum", phone, "idzimg", "http://img/z.jpg", "idfimg", "http://img/f.jpg");
        TestSupport.post("coushu/1.0/platform/reviewshop", Map.of("phone", phone, "pass", "1"));
        return token;
    }

    /** Posts the form pairs to an app path of the stand-in; answers "result". */
    private static JsonElement result(String path, String... form) {
        Map<String, String> map = new HashMap<>();
        // The arguments are name and value pairs; an odd count throws on the missing value.
        for (int i = 0; i < form.length; i += 2) {
            map.put(form[i], form[i + 1]);
        }
        return TestSupport.post("coushu/1.0/app/" + path, map).get("result");
    }

    private static String addProduct(String token, String title, String count) {
        // Every product gets category 1 and price 9.9; only the title and stock count vary.
        // Answers the new product's id.
        return result("products/saveproduct", "token", token, "title", title, "categoryid", "1", "couprice", "9.9",
                "coucount", count).getAsString();
    }

    private static String text(View root, int... ids) {
        // Texts of the given views joined with single spaces, so one assert can compare several
        // fields at once.
        return Arrays.stream(ids).mapToObj(id -> ((TextView) root.findViewById(id)).getText().toString()).collect(Collectors.joining(" "));
    }

    private static String started(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Missing extras print as "null", so the expected strings show which of shopId and goodsId
        // was set.
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("shopId") + intent.getStringExtra("goodsId");
    }

    /** Binds the row at index of the RecyclerView (-1: the last one). */
    private static View bind(Activity screen, int id, int index) {
        RecyclerView list = screen.findViewById(id);
        // Creates and binds a holder directly with view type 0, so the row can be read without the
        // RecyclerView laying it out; -1 becomes getItemCount() - 1.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, index < 0 ? list.getAdapter().getItemCount() - 1 : index);
        return holder.itemView;
    }

    @Test
    public void showsTodaysFiguresAndOpensEachScreenWithTheShopNumber() {
        String token = openShop("13906000001");
        // A separate buyer orders 2 of a product with stock 5, giving the shop one order today.
        String buyer = result("user/appregister", "phone", "13906000002").getAsJsonObject().get("token").getAsString();
        result("order/saveorder", "token", buyer, "productid", addProduct(token, "口红", "5"), "num", "2");
        String shopno = result("myshop/getshophome", "token", token).getAsJsonObject().get("shopno").getAsString();

        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        View ui = shop.getWindow().getDecorView();
        // The shop name shows once the home data has loaded, so the figures are read only after it
        // appears.
        TestSupport.waitUntil(() -> text(ui, R.id.tv_shopName).equals("小店13906000001"));
        // Follow count 0, one visit today and one order today.
        assertEquals("关注：0 1 1", text(ui, R.id.tv_shopFollow, R.id.tv_todayvis, R.id.tv_todayordercounts));
        GridView grid = shop.findViewById(R.id.mGridView);
        String[] screens = {"me.myshop.ShopManagement", "me.myshop.GoodsManagement", "me.myshop.order.OrderManagement",
                "order.RefundAfterSale", "PleaseLookForward"};
        for (int i = 0; i < screens.length; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.index).performClick();
            // The first four entries pass the shop number as shopId and the fifth passes none;
            // goodsId is never set here.
            assertEquals(".activity." + screens[i] + "Activity " + (i < 4 ? shopno : null) + null, started(shop));
        }
        shop.findViewById(R.id.ll_goShop).performClick();
        assertEquals(".activity.me.myshop.ShopHomepageActivity " + shopno + null, started(shop));
    }

    @Test
    public void listsOnAndOffSaleGoodsWithCountsAfterTheEmptyView() {
        String token = openShop("13906000101");
        GoodsManagementActivity goods = Robolectric.buildActivity(GoodsManagementActivity.class).setup().get();
        View ui = goods.getWindow().getDecorView();
        TestSupport.waitUntil(() -> text(ui, R.id.tv_onSale).equals("出售中(0)"));
        // A new shop has no goods, so the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_noHave).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.swipeRefreshLayout).getVisibility());

        String on = addProduct(token, "面霜", "3");
        // A stock of "0" puts this product under off-sale, while the other one stays on sale.
        addProduct(token, "眼霜", "0");
        // onRefresh is called directly to reload both counts and the list.
        goods.onRefresh();
        TestSupport.waitUntil(() -> text(ui, R.id.tv_onSale).equals("出售中(1)"));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.swipeRefreshLayout).getVisibility());
        View item = bind(goods, R.id.can_content_view, 0);
        assertEquals("面霜 库存：3件", text(item, R.id.item_title, R.id.tv_stockNum));
        item.findViewById(R.id.rl_preview).performClick();
        // Preview and edit pass only goodsId, no shopId.
        assertEquals(".activity.me.myshop.PreviewProductActivity null" + on, started(goods));
        item.findViewById(R.id.rl_edit).performClick();
        assertEquals(".activity.me.myshop.EditProductActivity null" + on, started(goods));
        // initViewPreviewPopWindow needs a GoodsInfo, so one is parsed from the server's on-sale
        // list.
        GoodsInfo info = new Gson().fromJson(result("myshop/getshopproductlist", "token", token, "type", "1").getAsJsonArray().get(0), GoodsInfo.class);
        goods.initViewPreviewPopWindow(info);
        View preview = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Price, sales, stock and name of the previewed product.
        assertEquals("9.9 销量：0件 库存：3件 面霜", text(preview, R.id.tv_price, R.id.tv_saleNum, R.id.tv_stockNum, R.id.tv_goodsName));

        // Switching tabs lists the off-sale goods; the on-sale count must stay 1.
        goods.findViewById(R.id.ll_offSale).performClick();
        TestSupport.waitUntil(() -> text(ui, R.id.tv_offSale).equals("已下架(1)"));
        item = bind(goods, R.id.can_content_view, 0);
        assertEquals("出售中(1) 眼霜", text(ui, R.id.tv_onSale) + " " + text(item, R.id.item_title));
        // Off-sale rows hide the edit button.
        assertEquals(View.GONE, item.findViewById(R.id.rl_edit).getVisibility());
    }

    /**
     * Edit fields of one spec row, in the order of the space-separated values saveSpecs takes.
     */
    private static final int[] ROW = {R.id.et_specsValue, R.id.et_couprice, R.id.et_singleprice, R.id.et_counts};
    /**
     * Figures the launch screen derives from the specs: group price, unit price and total stock.
     */
    private static final int[] FIGURES = {R.id.et_together_price, R.id.et_unit_price, R.id.et_sumNum};

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String values(JsonObject o, String... names) {
        // Throws if o lacks any of the names.
        return Arrays.stream(names).map(n -> o.get(n).getAsString()).collect(Collectors.joining(" "));
    }

    /** Picks a portrait photo (4x2 stored, EXIF: turn 90°) from the album through the photo popup and waits for its upload. */
    private static void pickPicture(LaunchProductActivity launch, View trigger) throws IOException {
        // The picture is stored 4 wide and 2 high with EXIF orientation 6, which asks for a 90°
        // clockwise turn; the release test later expects an upright 2x4 image on the server.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        byte[] photo = Files.readAllBytes(file.toPath());
        // Only the bytes are kept, so the temp file can go.
        file.delete();
        trigger.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        Uri uri = Uri.parse("content://media/1");
        shadowOf(launch.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
        // The registered URI comes back as the album result, which makes the screen read and
        // upload those bytes.
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A dialog shows while the upload runs; it closing is taken as the upload being done.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the screen that the view starts for a result, lets act work on it, hands its result back. */
    private static <T extends Activity> void roundTrip(LaunchProductActivity launch, int id, Class<T> screen, Consumer<T> act) {
        launch.findViewById(id).performClick();
        // The started intent is kept so the result is delivered for that same request.
        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        // Built with the launch screen's intent so the opened screen sees the extras it was given.
        T opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        act.accept(opened);
        // Feeds back the result code and intent the opened screen set, as onActivityResult would
        // receive them.
        shadowOf(launch).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Fills spec rows from "value couprice singleprice count", adding rows as needed, then saves. */
    private static void saveSpecs(GoodsSpecsActivity specs, String... rows) {
        ViewGroup list = specs.findViewById(R.id.ll_specs);
        for (int i = 0; i < rows.length; i++) {
            // Rows beyond those already shown are added with tv_addSpecs before being filled.
            if (i >= list.getChildCount()) {
                specs.findViewById(R.id.tv_addSpecs).performClick();
            }
            // Each row string is split on single spaces; the -1 limit keeps trailing empty fields,
            // so every field is always written.
            for (int j = 0; j < ROW.length; j++) {
                ((EditText) list.getChildAt(i).findViewById(ROW[j])).setText(rows[i].split(" ", -1)[j]);
            }
        }
        // Called with no rows, it saves whatever the screen already holds.
        specs.findViewById(R.id.btn_save).performClick();
    }

    private static void pick(LaunchProductActivity launch, int id, int index) {
        launch.findViewById(id).performClick();
        ((NumberPicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setValue(index);
        // Idling lets any update the confirm posted run before the next step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(LaunchProductActivity launch, int id, LocalDate date) {
        launch.findViewById(id).performClick();
        // The confirm button is the third child of the DatePicker's parent; the month is turned
        // into DatePicker's zero-based form.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) picker.getChildAt(0)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getChildAt(2).performClick();
    }

    @Test
    public void releasesProductThatReachesTheShopWithItsPicturesCategorySpecsAndDates() throws IOException {
        String token = openShop("13906000201");
        LaunchProductActivity launch = Robolectric.buildActivity(LaunchProductActivity.class).setup().get();
        View ui = launch.getWindow().getDecorView();
        type(launch, R.id.et_name, "保湿面霜");
        type(launch, R.id.et_details, "清爽不油");
        // Both counters show the character count of their field, 4 each.
        assertEquals("4 4", text(ui, R.id.tv_num, R.id.tv_details_num));
        pickPicture(launch, launch.findViewById(R.id.iv_goodsImg));
        // A cover picture and then nine detail pictures, each added through the image of the last
        // row.
        for (int i = 0; i < 9; i++) {
            pickPicture(launch, bind(launch, R.id.rv_goods_details_img, -1).findViewById(R.id.iv_img));
        }
        // With nine detail pictures the last row is a picture with a delete button, so no add slot
        // is left.
        assertEquals(View.VISIBLE, bind(launch, R.id.rv_goods_details_img, -1).findViewById(R.id.iv_del).getVisibility());
        assertEquals("9", text(ui, R.id.tv_details_img_num));
        // Deleting one picture brings the add slot back as the last row and the count down to 8.
        bind(launch, R.id.rv_goods_details_img, 0).findViewById(R.id.iv_del).performClick();
        assertEquals(View.GONE, bind(launch, R.id.rv_goods_details_img, -1).findViewById(R.id.iv_del).getVisibility());
        assertEquals("8", text(ui, R.id.tv_details_img_num));

        roundTrip(launch, R.id.ll_goods_classfiy, GoodsClassfiyActivity.class, classfiy -> {
            ListView list = classfiy.findViewById(R.id.lv_classfiy);
            TestSupport.waitUntil(() -> list.getAdapter() != null);
            // Position 1 of the category list shows as "服饰鞋包" and is stored as categoryid 2.
            list.performItemClick(null, 1, 1);
        });
        roundTrip(launch, R.id.ll_goods_specs, GoodsSpecsActivity.class, specs -> {
            type(specs, R.id.et_specsName, "颜色");
            saveSpecs(specs, "红色 12.5 18 3", "白色 9.9 20 4");
        });
        // Specs "12.5 18 3" and "9.9 20 4" give a group price of 9.9 and a unit price of 18.0, the
        // lower of each column, and a stock of 3 + 4 = 7.
        assertEquals("服饰鞋包 已设置颜色 9.9 18.0 7", text(ui, R.id.tv_goods_classify, R.id.tv_goods_specs) + " " + text(ui, FIGURES));
        type(launch, R.id.et_line_price, "30");
        // The sale runs from today until 30 days from now.
        pickDate(launch, R.id.tv_startTime, LocalDate.now());
        pickDate(launch, R.id.tv_endTime, LocalDate.now().plusDays(30));
        // The picked indices are stored as type 2, freightype 2, sendDate 1 and coupiece 2, as
        // checked below.
        pick(launch, R.id.rl_goods_type, 2);
        pick(launch, R.id.rl_freight, 1);
        pick(launch, R.id.rl_time, 0);
        pick(launch, R.id.rl_togetherNum, 1);
        ((Switch) launch.findViewById(R.id.switch_quickRefund)).setChecked(false);
        // The release must finish the screen and toast the success text.
        launch.findViewById(R.id.btn_release).performClick();
        TestSupport.waitUntil(() -> launch.isFinishing() && "发布成功！".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject goods = result("myshop/getshopproductlist", "token", token, "type", "1").getAsJsonArray().get(0).getAsJsonObject();
        // The list entry carries the derived price 9.9 and total stock 7.
        assertEquals("保湿面霜 9.9 7", values(goods, "title", "price", "counts"));
        JsonObject product = result("myshop/getproductdetail", "token", token, "id", goods.get("id").getAsString()).getAsJsonObject();
        // Turning the switch off stores quickrefund 0; noreasonreturn and refundpfreight keep 1
        // since the test never touches them.
        assertEquals("2 18.0 30 清爽不油 " + LocalDate.now() + " " + LocalDate.now().plusDays(30) + " 2 2 1 2 1 0 1", values(product,
                "categoryid", "singleprice", "scribingprice", "detail", "startime", "endtime", "type", "freightype", "sendDate",
                "coupiece", "noreasonreturn", "quickrefund", "refundpfreight"));
        JsonObject cover = product.getAsJsonArray("appProductImgParamList").get(0).getAsJsonObject();
        // The first image is the cover, type 0, with the list entry's address; nine images in all:
        // the cover plus eight detail pictures.
        assertEquals(goods.get("imgaddress").getAsString() + " 0 9", values(cover, "imgaddress", "imgtype") + " "
                + product.getAsJsonArray("appProductImgParamList").size());
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(goods.get("imgaddress").getAsString()).build()).execute().body().bytes();
        Bitmap upright = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The stored image is 2 wide and 4 high, so the EXIF turn was applied before upload.
        assertEquals("2x4", upright.getWidth() + "x" + upright.getHeight());
        // Spec rows are kept in the order they were entered.
        assertEquals("白色 9.9 20 4", values(product.getAsJsonArray("appProductDetailParamList").get(1).getAsJsonObject(),
                "names", "couprice", "singleprice", "counts"));
    }

    @Test
    public void specsScreenIsRefilledWithWhatWasSet() {
        LaunchProductActivity launch = Robolectric.buildActivity(LaunchProductActivity.class).setup().get();
        roundTrip(launch, R.id.ll_goods_specs, GoodsSpecsActivity.class, specs -> {
            type(specs, R.id.et_specsName, "尺码");
            saveSpecs(specs, "S 5 8 2", "M 6 7 1");
        });
        roundTrip(launch, R.id.ll_goods_specs, GoodsSpecsActivity.class, specs -> {
            ViewGroup rows = specs.findViewById(R.id.ll_specs);
            // Reopening the specs screen must show the name, both rows and the second row's values
            // that were set before.
            assertEquals("尺码 2 M 6 7 1", text(specs.getWindow().getDecorView(), R.id.et_specsName) + " " + rows.getChildCount()
                    + " " + text(rows.getChildAt(1), ROW));
            // Saving with no row strings hands back what the screen holds.
            saveSpecs(specs);
        });
    }

    @Test
    public void failedReleaseShowsTheMessageAndEnablesTheButtonAgain() {
        String token = openShop("13906000203");
        LaunchProductActivity launch = Robolectric.buildActivity(LaunchProductActivity.class).setup().get();
        type(launch, R.id.et_name, "没选分类");
        // No category is chosen, so the server must refuse the release.
        type(launch, R.id.et_together_price, "5");
        type(launch, R.id.et_sumNum, "3");
        View release = launch.findViewById(R.id.btn_release);
        release.performClick();
        // The button is disabled as soon as it is clicked, so the request cannot be sent twice
        // while it is pending.
        assertFalse(release.isClickable());
        // After the failure the button is clickable again and the server's message is shown as a
        // toast.
        TestSupport.waitUntil(() -> release.isClickable() && "缺少参数：categoryid".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing must have been stored for the shop.
        assertEquals(0, result("myshop/getshopproductlist", "token", token, "type", "1").getAsJsonArray().size());
    }
}

/*
 * Exercises EvaluateOrderActivity against orders built through the Orders helper: a seller's
 * product, a buyer's order, and the seller moving that order to type "5" before the buyer signs
 * in. open() waits for the list adapter, which appears once the order's products have loaded.
 * addPhoto answers the album request with a PNG from the project's mipmap folder, served through
 * the content resolver. After submitting, evaluate/getevals and order/getmyorder show what the
 * server saved for each product and for the order.
 */
package com.example.makeupproject.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.makeupproject.R;
import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.order.EvaluateOrderActivity;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluateOrderTest {
    private final String server = TestSupport.SERVER;

    private static EvaluateOrderActivity open(String orderId) {
        EvaluateOrderActivity activity = Robolectric.buildActivity(EvaluateOrderActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
        // The adapter is only set after the order loads, so waiting here keeps later reads from
        // seeing an empty list.
        TestSupport.waitUntil(() -> ((ListView) activity.findViewById(R.id.mListView)).getAdapter() != null);
        return activity;
    }

    /** Picks a mipmap picture from the album for the row's photo grid, as a user does. */
    private static void addPhoto(EvaluateOrderActivity activity, View row, String mipmap) throws Exception {
        RecyclerView photos = row.findViewById(R.id.rv_goods_details_img);
        // The grid starts with a single cell, the picture to tap. A successful pick grows it to
        // two cells, which is the wait at the end.
        TestSupport.waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/" + mipmap);
        // The path is relative to the working directory, so the tests must run from the module
        // root for the mipmap file to be found.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/" + mipmap + ".png"));
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        // Answers the request the album entry just started, with the Uri whose input stream was
        // registered above.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestSupport.waitUntil(() -> photos.getChildCount() == 2);
    }

    @Test
    public void evaluationWithStarsTextAndPhotoIsSavedAndCompletesTheOrder() throws Exception {
        String productId = Orders.shop("13907130001");
        String orderId = Orders.order("13907130002", productId, 1).get(0);
        Orders.post("13907130001", "order/updateordertype", "orderid", orderId, "type", "5");
        TestSupport.signIn("13907130002");

        EvaluateOrderActivity activity = open(orderId);
        ListView list = activity.findViewById(R.id.mListView);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        // Clicking the star at child index 3 is expected to give a score of 4, which is checked
        // together with the text at 407.
        View row = list.getChildAt(0);
        ((ViewGroup) row.findViewById(R.id.rb_start)).getChildAt(3).performClick();
        ((EditText) row.findViewById(R.id.et_evaluate)).setText("颜色很正");
        // Runs main-looper work posted with up to a 300 ms delay after the text change, before the
        // photo is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        addPhoto(activity, row, "evaluate");

        activity.findViewById(R.id.tv_right).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("发表评论成功！", ShadowToast.getTextOfLatestToast());

        // Nothing is left to evaluate: submitting again fails, closes the loading dialog and keeps the screen.
        EvaluateOrderActivity again = open(orderId);
        assertEquals(0, ((ListView) again.findViewById(R.id.mListView)).getAdapter().getCount());
        again.findViewById(R.id.tv_right).performClick();
        TestSupport.waitUntil(() -> "没有要提交的评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());

        JsonObject saved = Orders.post(null, "evaluate/getevals", "productid", productId).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("4 颜色很正", saved.get("score").getAsString() + " " + saved.get("desc").getAsString());
        assertTrue(saved.getAsJsonArray("imgurls").get(0).getAsString().startsWith(server + "img/"));
        // After a successful submission the buyer has exactly one order under type "6".
        assertEquals(1, Orders.post("13907130002", "order/getmyorder", "type", "6").getAsJsonArray().size());
    }

    /** A buyer's order of two products from one shop; answers the order id and the product ids. */
    private static String[] twoProductOrder(String seller, String buyer) {
        String first = Orders.shop(seller);
        String second = Orders.post(seller, "products/saveproduct", "title", "眼影", "categoryid", "1", "couprice", "19.9", "coucount", "9").getAsString();
        String orderId = Orders.order(buyer, first, 1).get(0);
        // Adds the second product to the same order id, so one screen lists two rows from one
        // shop.
        Orders.post(buyer, "order/saveorder", "productid", second, "orderid", orderId);
        TestSupport.signIn(buyer);
        return new String[]{orderId, first, second};
    }

    @Test
    public void eachProductOfAnOrderIsSubmittedWithOnlyItsOwnPhoto() throws Exception {
        String[] order = twoProductOrder("13907130003", "13907130004");
        EvaluateOrderActivity activity = open(order[0]);
        ListView list = activity.findViewById(R.id.mListView);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        addPhoto(activity, list.getChildAt(0), "evaluate");
        // Scrolling makes the second product's row the first visible child, so getChildAt(0) now
        // returns it. Each product getting exactly one image shows that photos from one row do not
        // travel with another row's submission.
        list.setSelection(1);
        TestSupport.waitUntil(() -> list.getFirstVisiblePosition() == 1);
        addPhoto(activity, list.getChildAt(0), "order_default");
        activity.findViewById(R.id.tv_right).performClick();
        TestSupport.waitUntil(activity::isFinishing);

        for (int i = 1; i < 3; i++) {
            JsonObject saved = Orders.post(null, "evaluate/getevals", "productid", order[i]).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals(1, saved.getAsJsonArray("imgurls").size());
        }
    }

    @Test
    public void aRowShownForAnotherProductShowsThatProductsStarsAndTextAndOneGridSpacing() {
        EvaluateOrderActivity activity = open(twoProductOrder("13907130005", "13907130006")[0]);
        ListView list = activity.findViewById(R.id.mListView);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        ViewGroup stars = row.findViewById(R.id.rb_start);
        stars.getChildAt(3).performClick();
        ((EditText) row.findViewById(R.id.et_evaluate)).setText("颜色很正");

        // The list hands the first product's row to the second product, as it does on a scroll.
        list.getAdapter().getView(1, row, list);
        // After rebinding, the row shows the second product's empty text and unlit stars, and
        // still has exactly one spacing decoration.
        assertEquals("", ((EditText) row.findViewById(R.id.et_evaluate)).getText().toString());
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(((ImageView) stars.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rv_goods_details_img)).getItemDecorationCount());
    }
}

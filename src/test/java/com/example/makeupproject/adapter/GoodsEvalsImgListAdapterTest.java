/*
 * Checks that GoodsEvalsImgListAdapter reuses a row view passed back to it as convertView and
 * hands the URL at the requested position to Glide, read back through the tag Glide keeps on its
 * target view.
 */
package com.example.makeupproject.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.example.makeupproject.TestSupport;
import com.example.makeupproject.activity.me.AboutCouShuActivity;
import com.example.makeupproject.adapter.goodsdetails.GoodsEvalsImgListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsEvalsImgListAdapterTest {
    private final String server = TestSupport.SERVER;

    @Test
    public void showsEachImageUrl() {
        // The activity serves only as the context for the adapter and its views.
        Activity activity = Robolectric.buildActivity(AboutCouShuActivity.class).setup().get();
        GoodsEvalsImgListAdapter adapter = new GoodsEvalsImgListAdapter(activity,
                new ArrayList<>(Arrays.asList(server + "img/1.jpg", server + "img/2.jpg")));
        View first = adapter.getView(0, null, new GridView(activity));
        // Passing the first row back as convertView must return that same view, so rows are
        // recycled rather than inflated again.
        assertEquals(first, adapter.getView(1, first, new GridView(activity)));
        // After rebinding the recycled view for position 1, the Glide tag must mention the second
        // URL, proving the image was reloaded for the new position.
        Object shown = first.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(shown), String.valueOf(shown).contains(server + "img/2.jpg"));
    }
}

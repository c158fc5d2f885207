/*
 * Fetches the product categories from the server and lists them by name. getDataForWeb loads the
 * categories as string maps and binds them with a SimpleAdapter. The item listener then packs the
 * tapped map as JSON and finishes, so a selection is only possible once the reply has filled the
 * list.
 */
package com.example.makeupproject.activity.me.myshop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.makeupproject.R;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.base.NetworkConnectionsUtils;
import com.example.makeupproject.base.TitleBarActivity;
import com.example.makeupproject.bean.RemoteReturnData;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品分类：列出后台的分类，点选后以结果码11返回"list"（所选分类{id, name}的json数组）
 */
public class GoodsClassfiyActivity extends TitleBarActivity {
    private ListView lv_classfiy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_classfiy;
    }

    @Override
    public String getTitleText() {
        return "商品分类";
    }

    @Override
    public void init() {
        super.init();
        lv_classfiy = findViewById(R.id.lv_classfiy);
    }

    @Override
    public void click() {
        super.click();
        lv_classfiy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one item can be picked, yet it is wrapped in a list so that the caller
                // always parses an array, here of length one.
                ArrayList<Object> list = new ArrayList<>();
                // getItemAtPosition returns the HashMap from the adapter's data, so every key the
                // server sent is carried back, not only name.
                list.add(parent.getItemAtPosition(position));
                Intent intent = new Intent();
                intent.putExtra("list", StringUtils.stringToJson(list));
                setResult(11, intent);
                finish();
            }
        });
    }

    @Override
    public void getDataForWeb() {
        // Passing null params sends no fields, and the payload of the reply is read as a list of
        // string maps.
        MyJsonParseUtils.okHttpGsonMethod(NetworkConnectionsUtils.getproductcategory, null, this,
                new TypeToken<RemoteReturnData<ArrayList<HashMap<String, String>>>>() {}.getType(),
                new MyJsonParseUtils.MyOkHttpCallback<ArrayList<HashMap<String, String>>>() {
                    @Override
                    public void onMyResponse(ArrayList<HashMap<String, String>> result) {
                        // Each map fills one simple_list_item_1 row with its name value placed in
                        // text1; other keys are kept but not shown.
                        lv_classfiy.setAdapter(new SimpleAdapter(GoodsClassfiyActivity.this, result,
                                android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.showShort(GoodsClassfiyActivity.this, error);
                    }
                });
    }
}

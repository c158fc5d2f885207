/*
 * Edits one product specification: a name plus rows of values, each row holding two prices and a
 * count. initData either rebuilds the rows from an incoming JSON GoodsSpecsIntent or starts with
 * one blank row. addSpecs inflates rows into ll_specs and gives each its own delete button. save
 * reads every row back in order, validates it and builds the result. The child views of ll_specs
 * are the only record of the rows, so adding, deleting and saving all work on them directly.
 */
package com.example.makeupproject.activity.me.myshop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.base.TitleBarActivity;
import com.example.makeupproject.bean.AppProductDetailParam;
import com.example.makeupproject.bean.AppProductDetailSpecsParam;
import com.example.makeupproject.bean.GoodsSpecsIntent;
import com.example.makeupproject.utils.StringUtils;
import com.example.makeupproject.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格：规格名称和若干行规格值（凑单价、单价、数量），可添加、删除；
 * 保存后以结果码12返回"goodsSpecs"（GoodsSpecsIntent的json），传入的"goodsSpecs"用来回填
 */
public class GoodsSpecsActivity extends TitleBarActivity {
    private EditText et_specsName;
    private LinearLayout ll_specs;
    private TextView tv_addSpecs;
    private TextView btn_save;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_specs;
    }

    @Override
    public String getTitleText() {
        return "商品规格";
    }

    @Override
    public void init() {
        super.init();
        et_specsName = findViewById(R.id.et_specsName);
        ll_specs = findViewById(R.id.ll_specs);
        tv_addSpecs = findViewById(R.id.tv_addSpecs);
        btn_save = findViewById(R.id.btn_save);
    }

    @Override
    public void click() {
        super.click();
        tv_addSpecs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSpecs(null);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initData() {
        String goodsSpecs = getIntent().getStringExtra("goodsSpecs");
        if (goodsSpecs == null) {
            // A fresh edit starts with one empty row so there is somewhere to type.
            addSpecs(null);
            return;
        }
        // Gson rebuilds the earlier result, and each belowList entry becomes one prefilled row in
        // its saved order.
        GoodsSpecsIntent specs = new Gson().fromJson(goodsSpecs, GoodsSpecsIntent.class);
        et_specsName.setText(specs.getName());
        for (AppProductDetailParam param : specs.getBelowList()) {
            addSpecs(param);
        }
    }

    //添加一行规格值，param不为空时回填
    private void addSpecs(AppProductDetailParam param) {
        // item is final so that its delete listener removes exactly this row and no other.
        final View item = View.inflate(this, R.layout.goods_specs_item, null);
        if (param != null) {
            ((EditText) item.findViewById(R.id.et_specsValue)).setText(param.getNames());
            ((EditText) item.findViewById(R.id.et_couprice)).setText(param.getCouprice());
            ((EditText) item.findViewById(R.id.et_singleprice)).setText(param.getSingleprice());
            ((EditText) item.findViewById(R.id.et_counts)).setText(param.getCounts());
        }
        // Deleting only removes the view; because save walks the current children, a removed row
        // simply drops out of the result.
        item.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_specs.removeView(item);
            }
        });
        ll_specs.addView(item);
    }

    /**
     * Returns the trimmed text of one EditText inside a row.
     */
    private String text(View item, int id) {
        return ((EditText) item.findViewById(id)).getText().toString().trim();
    }

    //检查后返回规格
    private void save() {
        String name = et_specsName.getText().toString().trim();
        if (!StringUtils.checkString(name)) {
            ToastUtil.showShort(this, "请输入规格名称");
            return;
        }
        // Every row may have been deleted, so an empty list is refused.
        if (ll_specs.getChildCount() == 0) {
            ToastUtil.showShort(this, "请添加规格值");
            return;
        }
        List<AppProductDetailSpecsParam> topList = new ArrayList<>();
        List<AppProductDetailParam> belowList = new ArrayList<>();
        for (int i = 0; i < ll_specs.getChildCount(); i++) {
            View item = ll_specs.getChildAt(i);
            AppProductDetailParam param = new AppProductDetailParam();
            param.setNames(text(item, R.id.et_specsValue));
            param.setCouprice(text(item, R.id.et_couprice));
            param.setSingleprice(text(item, R.id.et_singleprice));
            param.setCounts(text(item, R.id.et_counts));
            // Validation stops at the first bad row and returns, so nothing is sent back until
            // every row passes.
            if (!StringUtils.checkString(param.getNames())) {
                ToastUtil.showShort(this, "请填写规格值");
                return;
            }
            // The parsed numbers are thrown away; only whether they parse matters, and the strings
            // are kept as typed. For example, couprice "9.9", singleprice "12" and counts "3"
            // pass, while counts "3.0" or an empty price fails.
            try {
                Double.valueOf(param.getCouprice());
                Double.valueOf(param.getSingleprice());
                Integer.valueOf(param.getCounts());
            } catch (NumberFormatException e) {
                ToastUtil.showShort(this, "请填写正确的价格和数量");
                return;
            }
            // Each row yields a top entry that pairs the shared name with this row's value, so
            // topList and belowList stay the same length and line up index by index.
            AppProductDetailSpecsParam specsParam = new AppProductDetailSpecsParam();
            specsParam.setName(name);
            specsParam.setNames(param.getNames());
            topList.add(specsParam);
            belowList.add(param);
        }
        // 规格行没有图片，belowImg为空列表
        Intent intent = new Intent();
        intent.putExtra("goodsSpecs", StringUtils.stringToJson(new GoodsSpecsIntent(name, topList, belowList, new ArrayList<String>())));
        setResult(12, intent);
        finish();
    }
}

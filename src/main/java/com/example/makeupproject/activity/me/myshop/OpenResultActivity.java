/*
 * Shows the outcome of a shop-opening application, based only on the current user's type. Types
 * "3" and "5" show the under-review state, and types "4" and "6" show the rejected state with the
 * reason and a button to reopen OpenShopActivity. Any other type leaves the layout's own defaults
 * on screen. The back arrow closes the screen.
 */
package com.example.makeupproject.activity.me.myshop;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makeupproject.R;
import com.example.makeupproject.activity.MainActivity;
import com.example.makeupproject.base.BaseActivity;
import com.example.makeupproject.utils.StatusBarUtil;

public class OpenResultActivity extends BaseActivity {

    private FrameLayout ll_index;
    private ImageView iv_back,iv_status;
    private TextView tv_text,tv_desc;
    private Button btn;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_open_shop_result);
        ll_index = findViewById(R.id.ll_index);
        iv_back = findViewById(R.id.iv_back);
        iv_status = findViewById(R.id.iv_status);
        tv_text = findViewById(R.id.tv_text);
        tv_desc = findViewById(R.id.tv_desc);
        btn = findViewById(R.id.btn);
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTransparentForImageView(this,ll_index);
    }

    @Override
    public void click() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // user is read in initData, so it must already be set when initData runs.
        String type = user.getType();
        if("3".equals(type) || "5".equals(type)){ //审核中
            iv_status.setBackgroundResource(R.mipmap.review_big);
            tv_text.setText("已提交，系统审核中");
            tv_desc.setText("1-3个工作日内通知您结果");
            btn.setText("返回首页");
            // The button is hidden in the review state. Its handler calls removeALLActivity, opens
            // MainActivity and finishes this screen.
            btn.setVisibility(View.GONE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeALLActivity();
                    Intent intent = new Intent();
                    intent.setClass(OpenResultActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else if("4".equals(type)||"6".equals(type)){ //未通过
            iv_status.setBackgroundResource(R.mipmap.failed);
            tv_text.setText("未通过，请重新提交信息");
            String sReason = "拒绝原因：" + user.getReason();
            // The null check must use getReason() itself. sReason is built first, and string
            // concatenation would turn a null reason into the text "拒绝原因：null".
            String reason = user.getReason()==null?"":sReason;
            tv_desc.setText(reason);
            btn.setText("重新提交");
            // Re-submitting opens OpenShopActivity and finishes this screen, so going back from
            // the form does not return here.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(OpenResultActivity.this, OpenShopActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void getDataForWeb() {

    }
}

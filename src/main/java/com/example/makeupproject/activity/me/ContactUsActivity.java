/*
 * Supplies only its title bar text; the rest is inherited from TitleBarActivity.
 */
package com.example.makeupproject.activity.me;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 联系我们
 */
public class ContactUsActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "联系我们";
    }
}

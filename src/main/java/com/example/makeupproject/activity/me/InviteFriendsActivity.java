/*
 * Supplies only its title bar text; the rest is inherited from TitleBarActivity.
 */
package com.example.makeupproject.activity.me;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends TitleBarActivity {
    @Override
    public String getTitleText() {
        return "邀请好友";
    }
}

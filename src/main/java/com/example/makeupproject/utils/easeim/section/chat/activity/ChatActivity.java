/*
 * Starts the chat screen with the conversation id and chat type as intent extras, and shows the
 * conversation id as the title.
 */
package com.example.makeupproject.utils.easeim.section.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.example.makeupproject.base.TitleBarActivity;

/**
 * 聊天页面：conversationId为对方账号（手机号），chatType为会话类型
 */
public class ChatActivity extends TitleBarActivity {

    public static void actionStart(Context context, String conversationId, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        // Gives null if the activity was started without the conversationId extra.
        return getIntent().getStringExtra("conversationId");
    }
}

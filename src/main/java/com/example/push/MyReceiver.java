/*
 * Handles the JPush broadcast sent when the user taps a notification; any other action is ignored.
 * If no user id is saved in the "LoginMessage" preferences it opens Login, otherwise it sets
 * MyMessageActivity's static ISPUSH flag and opens that screen with the notification extras. It
 * then reports the open to JPush by message id.
 */
package com.example.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.account.Login;
import com.example.account.MyMessageActivity;

import org.apache.commons.lang3.StringUtils;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知...");
            String userId = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getString("userId", "");
            // isBlank treats both the "" default for a missing id and a whitespace-only id as
            // logged out.
            if (StringUtils.isBlank(userId)) {
                Intent itent = new Intent(context, Login.class);
                // NEW_TASK is needed because a receiver's Context is not an Activity.
                itent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(itent);
            } else {
                Intent itent = new Intent(context, MyMessageActivity.class);
                MyMessageActivity.ISPUSH=true;
                itent.putExtras(bundle);
                itent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(itent);
            }
            // Runs after either branch, so the open is reported whether or not the user is logged
            // in.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
        }
    }
}

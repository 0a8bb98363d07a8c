/*
 * Turns a broadcast carrying name, number and position extras into an incoming-call screen by
 * starting CallActivity with those extras. NEW_TASK is required because a receiver's Context is
 * not an Activity, and CLEAR_TASK empties that task so CallActivity becomes its root.
 */
package com.brilator.btscallyou.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    @SuppressLint("WrongConstant")
    public void onReceive(Context context, Intent intent) {
        String callerName = intent.getStringExtra("name");
        String callerNumber = intent.getStringExtra("number");
        // The position falls back to 0 when the broadcast has no such extra.
        int position1 = intent.getIntExtra("position", 0);
        Intent intent2 = new Intent(context, CallActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.putExtra("name", callerName);
        intent2.putExtra("number", callerNumber);
        intent2.putExtra("position", position1);
        context.startActivity(intent2);
    }
}

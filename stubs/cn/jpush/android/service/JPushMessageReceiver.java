/*
 * Stand-in for JPush's message receiver: a BroadcastReceiver that turns the stand-in client's
 * broadcasts (JPushInterface.ACTION_RECEIVE_MESSAGE) into onAliasOperatorResult calls.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias"), intent.getIntExtra("sequence", 0)));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    /**
     * Never called here: onReceive reports only alias results, while the JPush receiver also
     * reports tag operations.
     */
    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }
}

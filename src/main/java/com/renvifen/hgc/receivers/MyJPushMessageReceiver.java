/*
 * Receives results of JPush operations: alias results log the alias the SDK reports and then go on
 * to the base class. Tag and tag-check results go straight to the base class.
 */
package com.renvifen.hgc.receivers;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.renvifen.hgc.utils.LogUtils;

/**
 * 极光消息接收器
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    public static final String TAG = MyJPushMessageReceiver.class.getSimpleName();

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {

        String currentAlias = jPushMessage.getAlias();
        // The alias comes from the result message, so it can be null when the operation did not
        // carry one.
        LogUtils.log(TAG,"current alias "+currentAlias);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);

    }
}

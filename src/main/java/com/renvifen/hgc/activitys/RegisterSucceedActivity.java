/*
 * Shows a registration-success result screen and passes the new credentials on to the login screen
 * when the user leaves it. launch stores a string map as the "extra" Serializable extra. onBackKey
 * and onConfirmClicked both read that map back and take "mobile" and "password" from it, using
 * empty strings when the map or a key is absent. Each then posts a LoginEvent through the shared
 * EventBus and brings LoginActivity forward with FLAG_ACTIVITY_CLEAR_TOP. Back posts the event
 * before starting the activity; confirm starts the activity first.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;

import com.renvifen.hgc.bases.BaseResultActivity;
import com.renvifen.hgc.holders.LoginEvent;
import com.renvifen.hgc.holders.EventBus;

import java.io.Serializable;
import java.util.Map;

public class RegisterSucceedActivity extends BaseResultActivity {
    /**
     * The cast requires the runtime map to be Serializable (for example a HashMap); any other Map
     * implementation throws ClassCastException here.
     */
    public static void launch(Context context, Map<String, String> data) {
        Intent intent = new Intent(context, RegisterSucceedActivity.class);
        intent.putExtra("extra", (Serializable) data);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "注册成功";
    }

    @Override
    public String getContentText() {
        return "注册成功";
    }

    @Override
    public String getDescText() {
        return "欢迎使用星途平台，我们将竭诚为您服务";
    }

    @Override
    public String getConfirmText() {
        return "立即登录";
    }

    @Override
    public void onBackKey() {
        // getSerializableExtra returns null when the activity was started without the extra, which
        // the null check below handles.
        Map<String, String> data = (Map<String, String>) getIntent().getSerializableExtra("extra");
        String mobile = "";
        String password = "";
        if (data != null) {
            // A key present but mapped to null leaves mobile or password null rather than empty.
            if (data.containsKey("mobile")) {
                mobile = data.get("mobile");
            }
            if (data.containsKey("password")) {
                password = data.get("password");
            }
        }
        // 发送登录message
        EventBus.getInstance().post(new LoginEvent(mobile, password));
        // CLEAR_TOP: if LoginActivity is already in the task, every activity above it, this one
        // included, is removed.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onConfirmClicked() {
        Map<String, String> data = (Map<String, String>) getIntent().getSerializableExtra("extra");
        String mobile = "";
        String password = "";
        if (data != null) {
            if (data.containsKey("mobile")) {
                mobile = data.get("mobile");
            }
            if (data.containsKey("password")) {
                password = data.get("password");
            }
        }
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // 发送登录message
        EventBus.getInstance().post(new LoginEvent(mobile, password));
    }
}

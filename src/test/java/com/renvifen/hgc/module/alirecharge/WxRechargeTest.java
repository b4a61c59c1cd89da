package com.renvifen.hgc.module.alirecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

/**
 * Recharging with WeChat Pay on the recharge screen. The served WeChat SDK answers as on
 * a phone without the WeChat app, and the presenter checks for the app before anything else: the
 * order on the server and the pay request to WeChat are only reached with the WeChat app
 * installed, which a test can't give the SDK (it checks the app's signature).
 */
@RunWith(RobolectricTestRunner.class)
public class WxRechargeTest extends ServerTest {

    @After
    public void tearDown() throws Exception {
        AppRun.settle();
    }

    private static int orders() throws Exception {
        Field orders = PlatformServer.class.getDeclaredField("orders");
        orders.setAccessible(true);
        return ((List<?>) orders.get(server)).size();
    }

    @Test
    public void weChatPayWithoutTheWeChatAppOffersToInstallItAndMakesNoOrder() throws Exception {
        AppRun.logIn();
        int before = orders();
        AliRechargeActivity recharge = AppRun.open(AliRechargeActivity.class);
        AppRun.tap(recharge, R.id.rl_recharge_by_wx);
        assertTrue(recharge.findViewById(R.id.iv_recharge_by_wx).isSelected());
        assertFalse(recharge.findViewById(R.id.iv_recharge_by_ali).isSelected());
        AppRun.type(recharge, R.id.et_money, "100");
        assertEquals("手续费：0.60元", ((TextView) recharge.findViewById(R.id.tv_charge)).getText().toString());

        AppRun.tap(recharge, R.id.tv_recharge);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您还没有安装微信，请先安装微信", shadowOf(dialog).getMessage().toString());
        AppRun.settle();
        assertEquals(before, orders());

        // "install now" opens the app market at WeChat
        assertEquals("现在安装", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = AppRun.started(recharge);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.tencent.mm", market.getDataString());
        assertFalse(recharge.isFinishing());
    }
}

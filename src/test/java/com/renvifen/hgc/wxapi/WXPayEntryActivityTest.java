/*
 * Drives WXPayEntryActivity's onResp with made-up PayResp results and checks the result texts,
 * which panel shows and where each button leads. In the first two tests an AliRechargeActivity is
 * open beneath it. In the paid case, tv_amount shows the amount kept in HcgApplication's channel,
 * set by hand here. The buttons then clear the recharge amount, keep it, or finish the recharge
 * screen as well. tearDown calls AppRun.settle after each test.
 */
package com.renvifen.hgc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.app.HcgApplication;
import com.renvifen.hgc.module.alirecharge.AliRechargeActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * WeChat opens WXPayEntryActivity with the result of a payment; the screen shows it and
 * its buttons lead back to the recharge screen. The answers are made here: nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends ServerTest {

    @After
    public void tearDown() throws Exception {
        AppRun.settle();
    }

    /** WeChat opens the screen and hands it the payment's result. */
    private static WXPayEntryActivity answer(int errCode) {
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        screen.onResp(resp);
        // Idles the main looper after onResp, so work the screen posted has run before the caller
        // reads its views or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        // Gives the text as a plain String; an id whose view is not a TextView fails with
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidRechargeShowsItsAmountAndContinueClearsTheRechargeScreen() throws Exception {
        AppRun.logIn();
        AliRechargeActivity recharge = AppRun.open(AliRechargeActivity.class);
        // Picks WeChat as the way to pay before typing 100 as the amount.
        AppRun.tap(recharge, R.id.rl_recharge_by_wx);
        AppRun.type(recharge, R.id.et_money, "100");
        // what the WeChat Pay presenter keeps when it sends the order to WeChat (100 and its 0.60 fee)
        HcgApplication.getInstance().setChannel("100.60");

        WXPayEntryActivity result = answer(BaseResp.ErrCode.ERR_OK);
        assertEquals("充值成功", text(result, R.id.tv_title));
        assertEquals("支付成功", text(result, R.id.tv_pay_result));
        // The amount shown is the channel value as stored, not the 100 typed into et_money.
        assertEquals("100.60", text(result, R.id.tv_amount));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay_success).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ll_pay_failed).getVisibility());

        // "continue recharging": back on the recharge screen with an empty amount
        AppRun.tap(result, R.id.btn_pay_continue);
        assertTrue(result.isFinishing());
        assertEquals("", text(recharge, R.id.et_money));
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void cancelAndFailureShowWhatCameBackAndBackClosesTheRecharge() throws Exception {
        AppRun.logIn();
        AliRechargeActivity recharge = AppRun.open(AliRechargeActivity.class);
        AppRun.type(recharge, R.id.et_money, "50");

        WXPayEntryActivity cancelled = answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("充值失败", text(cancelled, R.id.tv_title));
        assertEquals("支付失败", text(cancelled, R.id.tv_pay_result));
        assertEquals("支付已取消", text(cancelled, R.id.tv_pay_desc));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.ll_pay_failed).getVisibility());
        // "pay again" keeps the amount
        AppRun.tap(cancelled, R.id.btn_pay_again);
        assertTrue(cancelled.isFinishing());
        assertEquals("50", text(recharge, R.id.et_money));

        // A second result screen is answered over the same recharge screen, which stayed open
        // after pay again.
        WXPayEntryActivity failed = answer(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", text(failed, R.id.tv_pay_desc));
        // "back" ends the recharge too
        AppRun.tap(failed, R.id.btn_pay_failed_back);
        assertTrue(failed.isFinishing());
        // Back on a failed payment finishes both screens, not just the result.
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void aWeChatTooOldToPayOffersTheAppMarket() throws Exception {
        // Runs without logIn or a recharge screen beneath it; the unsupported case still shows its
        // text and the update dialog.
        WXPayEntryActivity screen = answer(BaseResp.ErrCode.ERR_UNSUPPORT);
        assertEquals("该微信版本不支持支付", text(screen, R.id.tv_pay_desc));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前微信版本不支持支付，请更新微信", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button started an activity; its intent points at WeChat's package
        // in the app market.
        Intent market = AppRun.started(screen);
        assertEquals("market://details?id=com.tencent.mm", market.getDataString());
    }
}

/*
 * Drives WXEntryActivity's onResp with made-up SendMessageToWX responses and checks, for each
 * error code, the toast text and that the screen finishes. answer builds the activity, confirms it
 * is still open, and hands it the response; textOf repeats that and returns the latest toast.
 */
package com.renvifen.hgc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat opens WXEntryActivity with the result of a share; the screen tells it and
 * closes. The answers are made here: WeChat is not on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat opens the screen and hands it the share's result. */
    private static WXEntryActivity answer(int errCode) {
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Checked before onResp, so a later isFinishing result comes from handling the response
        // and not from setup.
        assertFalse(screen.isFinishing());
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        screen.onResp(resp);
        return screen;
    }

    @Test
    public void aSuccessfulShareIsToldAndTheScreenCloses() {
        WXEntryActivity screen = answer(BaseResp.ErrCode.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelDenialAndFailureAreToldApart() {
        assertEquals("取消分享", textOf(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("授权失败", textOf(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("发送失败", textOf(BaseResp.ErrCode.ERR_SENT_FAILED));
        assertEquals("该微信版本不支持分享", textOf(BaseResp.ErrCode.ERR_UNSUPPORT));
        assertEquals("分享失败", textOf(BaseResp.ErrCode.ERR_COMM));
        // ERR_COMM and ERR_BAN share the generic failure text, unlike the four codes above, which
        // each have their own.
        assertEquals("分享失败", textOf(BaseResp.ErrCode.ERR_BAN));
    }

    private static String textOf(int errCode) {
        WXEntryActivity screen = answer(errCode);
        assertTrue(screen.isFinishing());
        // Read right after onResp, so each call sees the toast for its own code.
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Logs in, opens the WeChat invite screen from settings, then opens its share sheet several times
 * and presses each option in turn: friend, Moments, copy link and cancel. The share helper answers
 * the permission request the first time it appears, since Robolectric leaves requests unanswered.
 * Later calls find the permissions already granted and skip that step. Each option must dismiss
 * the sheet, so every press is followed by AppRun.settle before the sheet is opened again. Toasts
 * are reset where a repeated toast text could otherwise hide the result.
 */
package com.renvifen.hgc.module.wxshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.Fresh;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.module.setting.SettingActivity;
import com.renvifen.hgc.module.setting.SettingTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Inviting through WeChat, from Me → settings. The served WeChat SDK answers as on a
 * phone without the WeChat app.
 */
@RunWith(RobolectricTestRunner.class)
public class WXShareTest extends ServerTest {

    @After
    public void tearDown() throws Exception {
        AppRun.settle();
    }

    /** Logs in, opens Me → settings → "invite through WeChat". */
    private static WXShareActivity openInvite() throws Exception {
        Fresh.singletons();
        SettingActivity settings = SettingTest.openSettings();
        AppRun.tap(settings, R.id.rl_wx_invite_sign_up);
        return (WXShareActivity) AppRun.follow(settings);
    }

    /** Taps the share icon; the first time the user allows the permissions it asks for. */
    private static WXShareDialogFragment share(WXShareActivity invite) {
        // Whether a request will come is decided before the tap, from READ_PHONE_STATE alone; once
        // it is granted, the tap opens the sheet without asking.
        boolean asked = invite.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
        AppRun.tap(invite, R.id.iv_other);
        if (asked) {
            ShadowActivity.PermissionsRequest request = shadowOf(invite).getLastRequestedPermission();
            int[] granted = new int[request.requestedPermissions.length];
            for (int i = 0; i < granted.length; i++) {
                granted[i] = PackageManager.PERMISSION_GRANTED;
            }
            // Every requested permission is answered as granted and also granted on the shadow
            // application, so checkSelfPermission agrees afterwards.
            shadowOf(invite.getApplication()).grantPermissions(request.requestedPermissions);
            invite.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The sheet is found by its fragment tag; null means it was not shown.
        return (WXShareDialogFragment) invite.getSupportFragmentManager().findFragmentByTag("dialogFragment");
    }

    private static void press(WXShareDialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        // Idling runs the work the click posted before the caller checks toasts or the sheet's
        // state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void inviteWithoutTheWeChatAppAsksToInstallItAndCopiesTheDownloadLink() throws Exception {
        WXShareActivity invite = openInvite();
        assertEquals("邀请下载", ((TextView) invite.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("邀请好友扫二维码,下载速运通APP，或者点击右上角分享给好友吧.",
                ((TextView) invite.findViewById(R.id.tv_content)).getText().toString());

        // the share sheet opens once the permissions are allowed
        WXShareDialogFragment dialog = share(invite);
        assertNotNull(dialog);
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // All three permissions the share asked for must now be granted.
        for (String permission : asked) {
            assertEquals(PackageManager.PERMISSION_GRANTED, invite.checkSelfPermission(permission));
        }

        // to a friend or to Moments: no WeChat app, so the code's own answer, and the sheet closes
        press(dialog, R.id.iv_wx_friend);
        assertEquals("请先安装微信APP", ShadowToast.getTextOfLatestToast());
        // isAdded being false shows the option dismissed the sheet.
        assertFalse(dialog.isAdded());
        AppRun.settle();
        dialog = share(invite);
        // The Moments toast has the same text as the friend toast, so toasts are reset to prove a
        // new one appeared.
        ShadowToast.reset();
        press(dialog, R.id.iv_wx_friend_group);
        assertEquals("请先安装微信APP", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());

        // copy link: the app's download link goes to the clipboard
        AppRun.settle();
        dialog = share(invite);
        press(dialog, R.id.iv_copy_link);
        assertEquals("复制链接到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the app's download link on the system clipboard.
        assertEquals("http://downloads.example:10080/downloadApp?app=hgc", clipboard.getText().toString());
        assertFalse(dialog.isAdded());

        // cancel closes the sheet and shares nothing
        AppRun.settle();
        dialog = share(invite);
        ShadowToast.reset();
        press(dialog, R.id.tv_cancel);
        assertFalse(dialog.isAdded());
        // Toasts were reset before cancel, so a null latest toast shows that cancel displayed
        // none.
        assertNull(ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        // Once settled, the fragment manager holds no fragment under the sheet's tag.
        assertNull(invite.getSupportFragmentManager().findFragmentByTag("dialogFragment"));
    }
}

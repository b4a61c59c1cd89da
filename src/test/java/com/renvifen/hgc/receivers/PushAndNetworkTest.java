/*
 * Tests under Robolectric three things the app does around push and connectivity. The first is the
 * JPush alias, which is set once logging in reaches the main screen and removed when the user logs
 * out from settings. The second is the toast the main screen shows when a connectivity broadcast
 * reports a disconnected network. The third is the manifest registration of the push receiver and
 * the ad image service. Alias checks read two traces: the SharedPreferences file that
 * JPushInterface.setAlias writes, and the log lines MyJPushMessageReceiver writes under its TAG.
 * Each broadcast or click is followed by idling the main looper so queued receivers and posted
 * work run before the assertions.
 */
package com.renvifen.hgc.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.services.LoadAdvertiseImgService;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Push alias, connectivity changes, the registered receivers and the ad image service. */
@RunWith(RobolectricTestRunner.class)
public class PushAndNetworkTest extends ServerTest {

    /** The aliases MyJPushMessageReceiver was told of. */
    private static List<String> aliasesHeard() {
        List<String> heard = new ArrayList<>();
        // Keeps the message of each log entry under the receiver's tag, in order; the tests search
        // it for exact "current alias ..." texts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyJPushMessageReceiver.TAG)) {
            heard.add(item.msg);
        }
        return heard;
    }

    private static String storedAlias(Context context) {
        // Gives null both when no alias was ever set and after JPushInterface.deleteAlias removed
        // the key.
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void theAliasIsSetOnTheMainScreenAndDeletedOnLogout() throws Exception {
        MainActivity main = AppRun.logIn();
        // Idling lets the alias broadcast sent by setAlias reach the receiver before either check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppRun.ACCOUNT, storedAlias(main));
        assertTrue(aliasesHeard().contains("current alias " + AppRun.ACCOUNT));

        ((TabLayout) main.findViewById(R.id.tl_main_tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tap(main, R.id.iv_setting);
        Activity settings = AppRun.follow(main);
        AppRun.tap(settings, R.id.tv_exit_app);
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the dialog's positive button lets the logout run and its deleteAlias
        // broadcast reach the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(storedAlias(main));
        // deleteAlias delivers a null alias, so the receiver's entry ends in null.
        assertTrue(aliasesHeard().contains("current alias null"));
    }

    @Test
    public void theMainScreenHearsALostConnection() throws Exception {
        MainActivity main = AppRun.logIn();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears toasts left by logging in, so the first check sees only what the broadcast
        // causes.
        ShadowToast.reset();

        // With Robolectric's default active network, which is connected, this broadcast must show
        // no toast.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Makes the active network a disconnected Wi-Fi one, so the next broadcast must give the
        // disconnect toast.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.toast_network_disconnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePushReceiverAndTheAdImageServiceAreRegistered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Builds the same intent JPushInterface sends, with the package as both category and
        // target, so only receivers this app declares for it match.
        Intent push = new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        // Exactly one receiver must match; a second one declared for the action would fail here.
        assertEquals(1, receivers.size());
        assertEquals(MyJPushMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // getServiceInfo throws NameNotFoundException when the service is not declared, so a
        // missing declaration fails with that exception.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, LoadAdvertiseImgService.class), 0));
    }
}

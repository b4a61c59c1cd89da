/*
 * Opens the waybill message list from the home message centre and checks what tapping its rows
 * does for a verified user and for an unverified one. openWaybills waits until the centre lists a
 * msg_way_bill row, taps it, follows to WaybillMsgActivity and waits for the rows. unread asks the
 * server directly, through ApiService, for the unread count of one type. This lets the test see a
 * page's read report take effect.
 */
package com.renvifen.hgc.module.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.HomeMsgModel;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.tabhome.HomeHeadTest;
import com.renvifen.hgc.module.tabhome.HomeMsgTest;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.views.Dialogs.MsgTypeDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A typed message list, opened from the home message centre. */
@RunWith(RobolectricTestRunner.class)
public class MsgListTest extends ServerTest {

    private static WaybillMsgActivity openWaybills(MainActivity main) throws Exception {
        final com.renvifen.hgc.module.tabhome.HomeMsgFragment messages =
                (com.renvifen.hgc.module.tabhome.HomeMsgFragment) HomeHeadTest.homeChild(main, R.id.layout_content);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row's position is looked up again when tapping, since it is only known once
                // the centre has loaded.
                return HomeMsgTest.position(messages, "msg_way_bill") >= 0;
            }
        });
        HomeHeadTest.tapRow((RecyclerView) messages.getView().findViewById(R.id.rv_base_list),
                HomeMsgTest.position(messages, "msg_way_bill"));
        final WaybillMsgActivity list = (WaybillMsgActivity) AppRun.follow(main);
        HomeHeadTest.waitForRows(rows(list));
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return (RecyclerView) list.findViewById(R.id.rv_base_list);
    }

    /**
     * Blocks on the first result of the home-messages call and returns the unread count for the
     * given type. If the server lists no such type, it returns -1.
     */
    private static int unread(Activity screen, String type) {
        for (HomeMsgModel.MessageListBean row : ApiClient.getInstance(screen).createService(ApiService.class)
                .getHomeMessages().blockingFirst().getDatas().getMessageList()) {
            if (type.equals(row.getType())) {
                return row.getUnReadCount();
            }
        }
        return -1;
    }

    @Test
    public void aVerifiedUserOpensEachMessagesPageAndThePageMarksItRead() throws Exception {
        // This account sees two waybill messages, while the default account from AppRun.logIn sees
        // only one and is sent to the guide.
        MainActivity main = HomeHeadTest.logIn("13900000001", "654321");
        WaybillMsgActivity list = openWaybills(main);
        assertEquals(2, rows(list).getAdapter().getItemCount());
        // Opening the list sets the locally stored count for this type to 0. The server's count
        // stays at 2 until a page reports the message read.
        assertEquals(0, (int) DatabaseManager.getInstance(list).findAppMessage("1002", "msg_way_bill").getMsgCount());

        // Row 1 opens its URL unchanged in the H5 gas container. Row 0 opens the platform page
        // with platform=1 added.
        HomeHeadTest.tapRow(rows(list), 1);
        Intent external = HomeHeadTest.nextStarted(list);
        assertEquals(H5GasDetailActivity.class.getName(), external.getComponent().getClassName());
        assertEquals("http://carrier.example/waybill/detail.do?id=3011", external.getStringExtra("html5_url"));

        HomeHeadTest.tapRow(rows(list), 0);
        Intent page = HomeHeadTest.nextStarted(list);
        assertEquals("http://platform.example:10080/wayBillDetail?id=3010&platform=1", page.getStringExtra("mOriginalUrl"));
        assertEquals(2, unread(list, "msg_way_bill"));
        // The page is opened from the captured intent and given the 8015 call, which lowers the
        // server's unread count from 2 to 1.
        HomeMsgTest.pageCalls(AppRun.open(ImproveWebViewActivity.class, page), "{\"code\":8015}");
        AppRun.settle();
        assertEquals(1, unread(list, "msg_way_bill"));

        AppRun.tap(list, R.id.tv_msg_type);
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types instanceof MsgTypeDialog);
        assertTrue(types.isShowing());
    }

    @Test
    public void anUnverifiedUserIsSentToTheRealNameGuide() throws Exception {
        MainActivity main = AppRun.logIn();
        WaybillMsgActivity list = openWaybills(main);
        assertEquals(1, rows(list).getAdapter().getItemCount());

        // For an unverified user, tapping a row opens the real-name guide instead of a message
        // page.
        HomeHeadTest.tapRow(rows(list), 0);

        assertEquals(GuideAuthActivity.class.getName(), HomeHeadTest.nextStarted(list).getComponent().getClassName());
    }
}

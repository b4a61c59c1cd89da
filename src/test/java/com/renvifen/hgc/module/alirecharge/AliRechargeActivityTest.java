/*
 * Drives the recharge screen under Robolectric against the test server, with a logged-in seed
 * account. Each test types an amount into et_money, then reads the fee label and whether the
 * recharge button is enabled. The Alipay test taps recharge, polls until the result screen is
 * started, and checks that the screen shows the memo of the PayResult handed to it. The
 * late-answer test reaches into the fragment's presenter and handler by reflection. It holds
 * Alipay's queued answer back until the screen is destroyed.
 */
package com.renvifen.hgc.module.alirecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.PayResult;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Recharging with Alipay or WeChat Pay. Nothing in the app opens this screen
 * (see ImproveWebviewFragment.openAliRecharge), so the tests start on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AliRechargeActivityTest extends ServerTest {

    /**
     * Casts the found view to TextView, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }


    @Test
    public void alipayRechargeMakesAnOrderWithTheFeeAndShowsWhatAlipayAnswered() throws Exception {
        AppRun.logIn();
        final AliRechargeActivity recharge = AppRun.open(AliRechargeActivity.class);
        // with no amount yet there is nothing to pay
        assertFalse(recharge.findViewById(R.id.tv_recharge).isEnabled());
        AppRun.type(recharge, R.id.et_money, "100");
        // For an amount of 100 the screen must show a fee of 0.60.
        assertEquals("手续费：0.60元", text(recharge, R.id.tv_charge));
        assertTrue(recharge.findViewById(R.id.tv_recharge).isEnabled());

        AppRun.tap(recharge, R.id.tv_recharge);
        // peekNextStartedActivity leaves the intent in place, so the same intent can be read again
        // once the wait ends.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(recharge).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(AliRechargeResultActivity.class.getName());
            }
        });
        Intent next = shadowOf(recharge).peekNextStartedActivity();
        // The PayResult extra sent to the result screen is what the title and description there
        // are checked against.
        PayResult result = (PayResult) next.getSerializableExtra("payResult");
        // nothing is paid here: the SDK answers a failure, and the result screen shows it
        Activity screen = AppRun.follow(recharge);
        assertEquals("充值失败", text(screen, R.id.tv_title));
        assertEquals(result.getMemo(), text(screen, R.id.tv_pay_desc));
    }

    @Test
    public void anAnswerThatComesAfterTheScreenIsGoneOpensNothing() throws Exception {
        AppRun.logIn();
        AppRun.enableClicks();
        // Built through a controller rather than AppRun.open so that the test itself can drive
        // pause, stop and destroy.
        ActivityController<AliRechargeActivity> controller = Robolectric.buildActivity(AliRechargeActivity.class).setup();
        AliRechargeActivity recharge = controller.get();
        AppRun.type(recharge, R.id.et_money, "100");
        recharge.findViewById(R.id.tv_recharge).performClick();
        // The first fragment is taken as the AliRechargeFragment, since the handler field is read
        // from that class.
        Object fragment = recharge.getSupportFragmentManager().getFragments().get(0);
        Field field = BaseMvpFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        AliRechargePresenter presenter = (AliRechargePresenter) field.get(fragment);
        field = AliRechargeFragment.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(fragment);
        // the main thread runs a task at a time until the order is handed to Alipay; Alipay's
        // answer then waits in its queue while the screen is closed
        long end = System.currentTimeMillis() + 30000;
        // Main-looper tasks run one at a time only while billId is still empty. Once the order
        // exists, nothing on the main thread runs, so the message with what 1 stays queued instead
        // of being handled.
        while (presenter.billId.isEmpty() || !handler.hasMessages(1)) {
            assertTrue("Alipay never answered", System.currentTimeMillis() < end);
            if (presenter.billId.isEmpty()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(5);
        }
        // Destroying first and only then idling the looper delivers the queued answer to a screen
        // that is gone. No activity may be started as a result.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(recharge).peekNextStartedActivity());
    }

    @Test
    public void zeroAmountsCannotBePaid() throws Exception {
        AppRun.logIn();
        AliRechargeActivity recharge = AppRun.open(AliRechargeActivity.class);
        // An amount of 0.00 disables the button just as an empty field does.
        AppRun.type(recharge, R.id.et_money, "0.00");
        assertFalse(recharge.findViewById(R.id.tv_recharge).isEnabled());
        AppRun.type(recharge, R.id.et_money, "");
        // Clearing the field puts the fee back at 0.00.
        assertEquals("手续费：0.00元", text(recharge, R.id.tv_charge));
    }
}

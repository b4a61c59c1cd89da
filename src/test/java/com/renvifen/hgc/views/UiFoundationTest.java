/*
 * Exercises four pieces the screens build on. The event bus must end GuideAuthActivity when a
 * FinishAuthActivityEvent is posted. EmptyLayout switches between its state views and calls back
 * on a click. VerificationCodeView reports the code only once its last box is filled, and
 * AppUtils.calculateRechargeFee is tried on a number and on text. Each test builds its activity or
 * view directly and checks results right after the call, without idling a looper.
 */
package com.renvifen.hgc.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FinishAuthActivityEvent;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.views.emptylayout.EmptyLayout;
import com.renvifen.hgc.views.emptylayout.OnReloadListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the UI foundation that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UiFoundationTest {

    @Test
    public void postedEventReachesTheScreensHandler() {
        // setup brings the activity to resumed; the check follows the post with no looper idle, so
        // the handler must run during post.
        GuideAuthActivity screen = Robolectric.buildActivity(GuideAuthActivity.class).setup().get();

        EventBus.getDefault().post(new FinishAuthActivityEvent());

        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyLayoutShowsOneStateAndReloadsFromIt() {
        // Built with a null attribute set; a new layout starts GONE before any setErrorUI call.
        EmptyLayout layout = new EmptyLayout(RuntimeEnvironment.getApplication(), null);
        final List<String> reloads = new ArrayList<>();
        layout.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onNetworkErrorReload() {
                reloads.add("network");
            }

            @Override
            public void onLoadFailedReload() {
                reloads.add("failed");
            }

            @Override
            public void onSysBusyReload() {
                reloads.add("busy");
            }
        });
        assertEquals(View.GONE, layout.getVisibility());

        // setErrorUI shows the layout and only the view for the given state, setting the others,
        // such as viewLoading, to GONE.
        layout.setErrorUI(EmptyLayout.NETWORK_ERROR_VIEW);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.viewNetworkError).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.viewLoading).getVisibility());
        // This click on the network error view is the only click, so onNetworkErrorReload is the
        // one callback and reloads ends as [network].
        layout.findViewById(R.id.viewNetworkError).performClick();

        layout.setErrorUI(EmptyLayout.LOADING_VIEW);
        assertEquals(View.VISIBLE, layout.findViewById(R.id.viewLoading).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.viewNetworkError).getVisibility());

        // HIDE_LAYOUT hides the whole layout again.
        layout.setErrorUI(EmptyLayout.HIDE_LAYOUT);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals("[network]", reloads.toString());
    }

    @Test
    public void verificationCodeIsReportedOnceEveryDigitIsTyped() {
        VerificationCodeView view = new VerificationCodeView(RuntimeEnvironment.getApplication());
        final String[] code = new String[1];
        view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String finished) {
                code[0] = finished;
            }
        });
        // Fills every box but the last: with six children, boxes 0 to 4 get 1 to 5, and the last
        // then gets 9, giving "123459".
        for (int i = 0; i < view.getChildCount() - 1; i++) {
            ((EditText) view.getChildAt(i)).setText(String.valueOf(i + 1));
        }
        // No callback yet, because the last box is still empty.
        assertNull(code[0]);

        ((EditText) view.getChildAt(view.getChildCount() - 1)).setText("9");
        assertEquals("123459", code[0]);
    }

    @Test
    public void rechargeFeeIsAddedOnTopOfTheAmount() {
        // For 100 the fee is 0.60, that is 0.6 percent with two decimals; text that is not a
        // number gives "0.00", not an exception.
        assertEquals("0.60", AppUtils.calculateRechargeFee("100"));
        assertEquals("0.00", AppUtils.calculateRechargeFee("abc"));
    }
}

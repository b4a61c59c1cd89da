/*
 * Opens CustomResultActvity directly with a title and status 2, and checks that the auth-failed
 * layout is visible. It then taps re-auth and checks that GuideAuthActivity starts and the result
 * screen finishes. The test needs no server or login.
 */
package com.renvifen.hgc.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result screen for a status code; nothing in the app opens it, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class CustomResultActvityTest {

    @Test
    public void aFailedAuthShowsItsPageAndReAuthStartsTheAuthAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomResultActvity.class);
        intent.putExtra("title", "认证结果");
        // Status 2 is the value this test expects to bring up the failed-auth layout.
        intent.putExtra("status", 2);
        CustomResultActvity result = AppRun.open(CustomResultActvity.class, intent);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_auth_failed).getVisibility());

        AppRun.tap(result, R.id.tv_re_auth);
        assertEquals(GuideAuthActivity.class.getName(), AppRun.started(result).getComponent().getClassName());
        assertTrue(result.isFinishing());
        // Lets the tap's debounce end, so taps in later tests in the same process are not
        // swallowed.
        AppRun.settle();
    }
}

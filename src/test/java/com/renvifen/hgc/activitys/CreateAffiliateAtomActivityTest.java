package com.renvifen.hgc.activitys;

import static org.junit.Assert.assertTrue;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.module.tabhome.HomeHeadTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The result page of an account applied for another driver (the create wizard opens it,
 * see CreateAtomTest); it tells the application went in, and its button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAffiliateAtomActivityTest extends ServerTest {

    @Test
    public void theResultPageSaysTheApplicationWentInAndCloses() throws Exception {
        AppRun.logIn();
        CreateAffiliateAtomActivity result = AppRun.open(CreateAffiliateAtomActivity.class);
        String shown = HomeHeadTest.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("申请已提交"));

        AppRun.tap(result, R.id.tv_confirm);
        assertTrue(result.isFinishing());
        // lets the button's debouncing re-enable clicks (it is shared by every screen)
        AppRun.settle();
    }
}

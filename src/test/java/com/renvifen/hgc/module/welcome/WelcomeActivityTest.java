/*
 * Checks the agreement dialog WelcomeActivity shows when no agreement has been confirmed:
 * confirming closes it, stores the flag as false and keeps the screen open, while cancelling
 * finishes the screen and leaves the flag true.
 */
package com.renvifen.hgc.module.welcome;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.renvifen.hgc.R;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.views.Dialogs.AgreeProtocolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher shows the agreement dialog on first launch. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Dialog launch(WelcomeActivity[] screen) {
        // The one-element array hands the built activity back to the caller, alongside the dialog
        // it showed.
        screen[0] = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsTheAgreementAndConfirmIsRemembered() {
        WelcomeActivity[] screen = new WelcomeActivity[1];
        Dialog dialog = launch(screen);
        assertTrue(dialog instanceof AgreeProtocolDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(ConstantPrefs.isShowProtocol(screen[0]));
        assertFalse(screen[0].isFinishing());
    }

    @Test
    public void cancellingTheAgreementClosesTheApp() {
        WelcomeActivity[] screen = new WelcomeActivity[1];
        launch(screen).findViewById(R.id.tv_cancel).performClick();

        assertTrue(screen[0].isFinishing());
        assertTrue(ConstantPrefs.isShowProtocol(screen[0]));
    }
}

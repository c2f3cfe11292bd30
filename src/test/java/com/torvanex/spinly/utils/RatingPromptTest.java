/*
 * Drives StartActivity through Robolectric's ActivityController and counts the dialogs shown to
 * learn when the rating prompt appears. It appears after AppUtils.onImageSaved, but not while "ri"
 * holds a future time or "dsr" is true. The positive button opens a market URI and sets "dsr"; the
 * negative button defers the prompt 48 hours and cancel defers it 24. With no activity for the
 * store link, a toast shows the error and "dsr" stays false.
 */
package com.torvanex.spinly.utils;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rating prompt StartActivity shows on resume.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * JUnit builds a new test instance per test, so each test gets its own activity.
     */
    private final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class);

    private static int prompts() {
        // Every dialog shown in the test is counted, dismissed ones included, so the count only
        // grows; an unchanged count means no new prompt.
        return ShadowDialog.getShownDialogs().size();
    }

    private void resume() {
        // Pause then resume runs onResume again. Idling then runs any work it posted to the main
        // thread.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking either button must also close the dialog.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void promptNeedsASaveNoRatingAndThePassedDeferral() {
        // setup creates, starts and resumes the activity; with no save yet, nothing is shown.
        controller.setup();
        assertEquals(0, prompts());

        AppUtils.onImageSaved(app);
        resume();
        assertEquals(1, prompts());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // "ri" a minute in the future holds the prompt back.
        BaseApplication.setPreference("ri", System.currentTimeMillis() + 60000);
        resume();
        assertEquals(1, prompts());

        // With "ri" cleared, only "dsr" can be what keeps the prompt away.
        BaseApplication.setPreference("ri", 0L);
        BaseApplication.setPreference("dsr", true);
        resume();
        assertEquals(1, prompts());
    }

    @Test
    public void rateOpensTheStorePageAndStopsPrompts() {
        AppUtils.onImageSaved(app);
        // The save comes before setup, so the first resume shows the prompt for click to find.
        controller.setup();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.torvanex.spinly"),
                shadowOf(controller.get()).getNextStartedActivity().getData());
        assertTrue(BaseApplication.getPreference("dsr", false));

        BaseApplication.setPreference("ri", 0L);
        resume();
        // "ri" is cleared, yet no new prompt appears, since "dsr" alone now blocks it.
        assertEquals(1, prompts());
    }

    /** How far "ri" puts the next prompt off, in hours. */
    private static long deferralHours() {
        // Converts milliseconds to hours and rounds, so time spent in the test doesn't matter. For
        // example, 172,800,000 ms ahead gives 48.
        return Math.round((BaseApplication.getPreference("ri", 0L) - System.currentTimeMillis()) / 3600000.0);
    }

    @Test
    public void laterAndCancelDeferThePrompt() {
        AppUtils.onImageSaved(app);
        controller.setup();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(48, deferralHours());
        resume();
        assertEquals(1, prompts());

        BaseApplication.setPreference("ri", 0L);
        resume();
        // With "ri" cleared, a second prompt appears because "dsr" was never set by Later.
        assertEquals(2, prompts());
        // Cancel takes the back-press path rather than a button, and gives the shorter deferral.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, deferralHours());
        resume();
        assertEquals(2, prompts());
        assertFalse(BaseApplication.getPreference("dsr", false));
    }

    @Test
    public void rateWithoutStoreAppShowsThePlayError() {
        AppUtils.onImageSaved(app);
        controller.setup();
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, as happens here for the market URI.
        shadowOf(app).checkActivities(true);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.googleplay_error), ShadowToast.getTextOfLatestToast());
        // "dsr" stays false, so the prompt can come back later.
        assertFalse(BaseApplication.getPreference("dsr", false));
    }
}

/*
 * Drives the about, licenses and share activities under Robolectric by clicking their buttons and
 * reading back the intents they started, as recorded by the activity's shadow. With
 * checkActivities(true) on the application shadow, starting an intent that no activity resolves
 * throws, so the screens take their error paths: nothing is recorded and a toast is shown, which
 * the tests count. Share tests pass the image URI in the shareUri extra and register resolve info
 * for each target package to make those targets resolvable. Outside those checked stretches,
 * starts are recorded whether or not any app handles them.
 */
package com.torvanex.spinly.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvanex.spinly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about, licenses and share screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndShareTest {

    /**
     * Paired by index with SHARE_PACKAGES: button i must send to package i, so both arrays keep
     * the same order and length.
     */
    private static final int[] SHARE_BUTTONS = {R.id.btn_share_instagram, R.id.btn_share_gplus,
            R.id.btn_share_facebook, R.id.btn_share_twitter, R.id.btn_share_tumblr};
    private static final String[] SHARE_PACKAGES = {"com.instagram.android", "com.google.android.apps.plus",
            "com.facebook.katana", "com.twitter.android", "com.tumblr"};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Compared by equals with the EXTRA_STREAM of each sent intent, so the URI must arrive
     * unchanged.
     */
    private final Uri image = Uri.parse("file:///sdcard/Pictures/Spinly/shared.jpg");

    /**
     * Clicks the view and takes the next intent the activity started; null means nothing was
     * started, as when the start threw under activity checking.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts the intent is a chooser and unwraps the intent it offers from EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Checking is turned on before the activity is built, so every targeted share started from it
     * must resolve or take the not-found path.
     */
    private ShareActivity share() {
        shadowOf(app).checkActivities(true);
        return Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("shareUri", image)).setup().get();
    }

    @Test
    public void aboutShowsTheVersionAndBackClosesIt() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(app.getString(R.string.version_template, "1.0"),
                ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        // Back must finish the activity, seen through isFinishing.
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutButtonsOpenTheirTargets() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Activity checking is off here, so these starts are recorded even though no app is
        // registered to handle them.
        Intent follow = click(about, R.id.about_follow);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("instagram.com", follow.getData().getHost());

        // The share-app button wraps an ACTION_SEND in a chooser, and its text must end with the
        // app's package id.
        Intent shareApp = chosen(click(about, R.id.about_shareapp));
        assertEquals(Intent.ACTION_SEND, shareApp.getAction());
        assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.torvanex.spinly"));

        // The rate button opens a market: details URI for this package.
        assertEquals(Uri.parse("market://details?id=com.torvanex.spinly"), click(about, R.id.about_rate).getData());

        // Feedback goes through a chooser around a mailto SENDTO whose address and subject come
        // from string resources.
        Intent mail = chosen(click(about, R.id.about_feedback));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals(app.getString(R.string.email_receiver), mail.getData().getSchemeSpecificPart());
        assertEquals(app.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent privacy = click(about, R.id.about_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getData().getPath().contains("privacy"));

        // The recorded intent is reused to build LicensesActivity, so the test also checks that it
        // names that class.
        Intent licenses = click(about, R.id.about_licenses);
        assertEquals(LicensesActivity.class.getName(), licenses.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(LicensesActivity.class, licenses).setup().get()
                .findViewById(android.R.id.content);
        // Depends on the layout nesting: content holds a container whose first child is the
        // TextView; changing that layout breaks this cast.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.licenses_text), text.getText().toString());
    }

    @Test
    public void aboutLinksWithoutAnAppShowTheirError() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Turned on after setup, so only the clicks below are checked; none resolve, since no app
        // is registered.
        shadowOf(app).checkActivities(true);
        int[] buttons = {R.id.about_follow, R.id.about_shareapp, R.id.about_privacy, R.id.about_feedback, R.id.about_rate};
        // Paired by index with buttons: the first three links share one error, feedback and rate
        // each have their own.
        int[] errors = {R.string.app_launch_error, R.string.app_launch_error, R.string.app_launch_error,
                R.string.no_mail_app, R.string.googleplay_error};
        for (int i = 0; i < buttons.length; i++) {
            // Each failed start records no intent and shows one toast, which the total count after
            // the loop confirms.
            assertNull(click(about, buttons[i]));
            assertEquals(app.getString(errors[i]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(buttons.length, ShadowToast.shownToastCount());
    }

    @Test
    public void shareButtonsSendTheImageToInstalledApps() {
        for (String target : SHARE_PACKAGES) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = target;
            info.activityInfo.name = target + ".Share";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(target), info);
        }
        ShareActivity activity = share();
        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            Intent sent = click(activity, SHARE_BUTTONS[i]);
            assertEquals(SHARE_PACKAGES[i], sent.getPackage());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Checking is turned off before the chooser click because no resolve info was added for
        // the chooser intent.
        shadowOf(app).checkActivities(false);
        Intent any = chosen(click(activity, R.id.btn_share_more));
        assertNull(any.getPackage());
        assertEquals("image/*", any.getType());
        assertEquals(image, any.getParcelableExtra(Intent.EXTRA_STREAM));
        // No toast at all: none of the six clicks took an error path.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void shareToAMissingAppShowsNotFound() {
        // No resolve info is registered here, so every targeted share fails under checking.
        ShareActivity activity = share();
        for (int button : SHARE_BUTTONS) {
            assertNull(click(activity, button));
            assertEquals(app.getString(R.string.app_not_found_error), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(SHARE_BUTTONS.length, ShadowToast.shownToastCount());
    }

    @Test
    public void shareUriSurvivesRecreation() {
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("shareUri", image)).setup();
        // The intent is replaced with one lacking shareUri before recreating, so the URI the
        // recreated activity shares must come from its saved instance state.
        controller.get().setIntent(new Intent(app, ShareActivity.class));
        ShareActivity recreated = controller.recreate().get();
        assertEquals(image, chosen(click(recreated, R.id.btn_share_more)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

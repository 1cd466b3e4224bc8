package com.alvaria.hexlauncher;

import static com.alvaria.hexlauncher.LauncherHost.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import crypto.UrlDecoder;

/** Jobs 1 and 5: the terms dialog of a first start, and its links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TermsDialogTest {

    @Before
    public void setUp() {
        LauncherHost.freshProcess();
        LauncherHost.install("Alpha");
        LauncherHost.install("Bravo");
        LauncherHost.install("Charlie");
    }

    @Test
    public void firstStartShowsTheTermsOverThePagerUntilContinue() {
        ActivityController<Launcher> controller = LauncherHost.start();
        Launcher launcher = controller.get();
        assertEquals(List.of("TERM_COND_DIALOG"), new ArrayList<Object>(Launcher.screenStack));
        assertEquals(View.VISIBLE, launcher.mainPager.getVisibility());
        assertEquals(1, launcher.mainPager.getCurrentItem());
        View continueButton = findText(launcher.fragmentHolder, "Continue");
        assertNotNull(continueButton);

        launcher.onBackPressed();
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(List.of("TERM_COND_DIALOG"), new ArrayList<Object>(Launcher.screenStack));
        assertNotNull(findText(launcher.fragmentHolder, "Continue"));

        findText(launcher.fragmentHolder, "Continue").performClick();
        assertTrue(Launcher.screenStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());

        controller.pause().resume();
        LauncherHost.idle();
        assertNull(findText(launcher.fragmentHolder, "Continue"));

        controller.pause().stop().destroy();
        Launcher restarted = LauncherHost.start().get();
        assertTrue(Launcher.screenStack.isEmpty());
        assertNull(findText(restarted.fragmentHolder, "Continue"));
    }

    @Test
    public void termsAndPrivacyLinksViewWhatUrlDecoderHandsBack() {
        Launcher launcher = LauncherHost.start().get();

        findText(launcher.fragmentHolder, " Terms and conditions").performClick();
        Intent terms = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(Uri.parse(UrlDecoder.decode(launcher.payloadA)), terms.getData());

        findText(launcher.fragmentHolder, "Privacy policy").performClick();
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(UrlDecoder.decode(launcher.payloadB)), privacy.getData());
    }
}

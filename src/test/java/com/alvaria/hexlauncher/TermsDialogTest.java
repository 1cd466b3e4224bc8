/*
 * Checks the terms dialog a first start shows over the pager, and the two links inside it. The
 * first test proves the dialog holds against Back and Home until Continue is tapped, and stays
 * gone after a resume and after a restart. The second checks that each link starts a view intent
 * whose data is the decoded form of the matching launcher payload.
 */
package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;

import java.util.List;

import crypto.UrlDecoder;

/** Jobs 1 and 5: the terms dialog of a first start, and its links. */
public class TermsDialogTest extends LauncherHost {

    @Test
    public void firstStartShowsTheTermsOverThePagerUntilContinue() {
        install("Alpha");
        start();
        assertEquals(List.of("TERM_COND_DIALOG"), Launcher.screenStack);
        assertEquals(View.VISIBLE, launcher.mainPager.getVisibility());
        // Under the dialog the pager sits on item 1, the page the other tests treat as home.
        assertEquals(1, launcher.mainPager.getCurrentItem());
        assertEquals(1, texts(launcher.fragmentHolder, "Continue").size());

        // Neither Back nor Home dismisses the dialog; it is still the only screen on the stack.
        launcher.onBackPressed();
        pressHome();
        assertEquals(List.of("TERM_COND_DIALOG"), Launcher.screenStack);
        assertEquals(1, texts(launcher.fragmentHolder, "Continue").size());

        tap(launcher.fragmentHolder, "Continue");
        assertHome(launcher);

        controller.pause().resume();
        idle();
        assertTrue(texts(launcher.fragmentHolder, "Continue").isEmpty());

        // A new activity after destroy shows no dialog, so the Continue choice outlives the
        // instance.
        controller.pause().stop().destroy();
        start();
        assertTrue(Launcher.screenStack.isEmpty());
        assertTrue(texts(launcher.fragmentHolder, "Continue").isEmpty());
    }

    @Test
    public void termsAndPrivacyLinksViewWhatUrlDecoderHandsBack() {
        start();
        // The link is matched with its leading space, as its text is shown.
        tap(launcher.fragmentHolder, " Terms and conditions");
        Intent terms = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(Uri.parse(UrlDecoder.decode(launcher.payloadA)), terms.getData());

        tap(launcher.fragmentHolder, "Privacy policy");
        Intent privacy = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(UrlDecoder.decode(launcher.payloadB)), privacy.getData());
    }
}

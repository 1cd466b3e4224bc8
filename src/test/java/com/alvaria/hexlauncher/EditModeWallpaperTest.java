/*
 * Tests edit mode, which a long press on the home page's free background turns on. The first test
 * checks the pager's zoom, the edit bar that becomes visible, and each of the bar's three buttons
 * opening its screen until Back leaves edit mode. The second test follows the wallpaper path: the
 * gallery pick (request 25), the crop activity (request 69) and the bitmap stored with
 * WallpaperManager. Results come back to the launcher through Robolectric's ShadowActivity, so no
 * real picker or cropper window is involved.
 */
package com.alvaria.hexlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import common.LauncherState;
import pager.SettingsClickListener;

/** Issue 7: edit mode's bar, and a wallpaper picked, cropped and set. */
public class EditModeWallpaperTest extends LauncherHost {

    /**
     * FREE_X and FREE_Y hit no widget or tile, so the press lands on the root layout itself.
     */
    void longPressHome() {
        longPress(launcher.pagerConfig.rootLayout, FREE_X, FREE_Y);
    }

    /**
     * Matches the edit bar's button by its SettingsClickListener code. clicker returns null when
     * nothing matches, so a wrong code fails with a NullPointerException at performClick.
     */
    View button(int code) {
        return clicker(launcher.backgroundSettingLayout, l -> l instanceof SettingsClickListener && ((SettingsClickListener) l).code == code);
    }

    @Test
    public void longPressZoomsThePagerAndItsThreeButtonsOpenTheirScreensUntilBack() {
        startHome();
        longPressHome();
        assertTrue(LauncherState.inEditMode);
        Animation zoom = launcher.mainPager.getAnimation();
        Transformation end = new Transformation();
        zoom.setStartTime(0);
        // The animation is given start time 0 and sampled at 300 ms. Index 0 of the matrix values
        // is the x scale, expected to be 0.8.
        zoom.getTransformation(300, end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        assertEquals(0.8f, matrix[0], 0.001f);
        // Lets the posted work run for 400 ms before the bar's visibility is checked.
        idle(400);
        assertEquals(View.VISIBLE, launcher.backgroundSettingLayout.getVisibility());

        // Each pair gives a button code and the only screen expected on the stack after its click.
        String[][] buttons = {{"1", "THEME_COLOR"}, {"2", "WALLPAPER"}, {"3", "SETTING"}};
        for (String[] b : buttons) {
            // The long press is repeated each round because Back from the last screen also left
            // edit mode.
            longPressHome();
            button(Integer.parseInt(b[0])).performClick();
            assertEquals(List.of(b[1]), Launcher.screenStack);
            // closing the last screen goes home, out of edit mode
            launcher.onBackPressed();
            assertTrue(Launcher.screenStack.isEmpty());
            assertFalse(LauncherState.inEditMode);
        }
        // With no screen open, Back still leaves edit mode; the bar reads GONE only after a
        // further 400 ms on the looper.
        longPressHome();
        idle(400);
        launcher.onBackPressed();
        assertFalse(LauncherState.inEditMode);
        idle(400);
        assertEquals(View.GONE, launcher.backgroundSettingLayout.getVisibility());
    }

    @Test
    public void pickedImageIsCroppedToAWallpaperOfTheScreenSizeAndACancelChangesNothing() throws Exception {
        startHome();
        longPressHome();
        button(2).performClick();
        tap(topScreen(launcher), "Choose from gallery");
        assertEquals(List.of("WALLPAPER", "IMAGEPICKER"), Launcher.screenStack);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(25, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A cancelled pick pops IMAGEPICKER, starts no crop activity and leaves the system
        // wallpaper unset.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("WALLPAPER"), Launcher.screenStack);
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        WallpaperManager wallpapers = WallpaperManager.getInstance(launcher);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // A 400 by 300 PNG in the cache directory serves as the picked image. The wallpaper is
        // later checked against screenWidth and screenHeight, so the picture must be resized on
        // its way through.
        File image = new File(launcher.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(topScreen(launcher), "Choose from gallery");
        pick = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // setup runs the crop activity through its start. Its stored result code and intent are
        // then delivered to the launcher as the answer to the crop request.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(launcher).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(launcher.screenWidth, wallpaper.getWidth());
        assertEquals(launcher.screenHeight, wallpaper.getHeight());
        // A picked wallpaper stores wallpaper number -1. The default of 1 keeps a missing key from
        // passing.
        assertEquals(-1, launcher.prefs.getInt(R.string.pref_key__wallpaper_number, 1));
        assertTrue(Launcher.screenStack.isEmpty());
    }
}

package com.alvaria.hexlauncher;

import static com.alvaria.hexlauncher.HomeTestApps.*;
import static com.alvaria.hexlauncher.SettingsScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import pager.SettingsClickListener;

/** Issue 7: edit mode's bar, and a wallpaper picked, cropped and set. */
@RunWith(RobolectricTestRunner.class)
public class EditModeWallpaperTest {

    static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        shadowOf(view).getOnTouchListener().onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View button(Launcher launcher, int code) {
        return clicker(launcher.backgroundSettingLayout, l -> l instanceof SettingsClickListener && ((SettingsClickListener) l).code == code);
    }

    @Test
    public void longPressZoomsThePagerAndItsThreeButtonsOpenTheirScreensUntilBack() {
        Launcher launcher = start();
        longPress(launcher.pagerConfig.rootLayout);
        assertTrue(com.bumptech.glide.d_2.c);
        Animation zoom = launcher.mainPager.getAnimation();
        Transformation end = new Transformation();
        zoom.setStartTime(0);
        zoom.getTransformation(300, end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        assertEquals(0.8f, matrix[0], 0.001f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, launcher.backgroundSettingLayout.getVisibility());

        String[][] buttons = {{"1", "THEME_COLOR"}, {"2", "WALLPAPER"}, {"3", "SETTING"}};
        for (String[] b : buttons) {
            longPress(launcher.pagerConfig.rootLayout);
            button(launcher, Integer.parseInt(b[0])).performClick();
            assertEquals(List.of(b[1]), Launcher.screenStack);
            // closing the last screen goes home, out of edit mode
            launcher.onBackPressed();
            assertTrue(Launcher.screenStack.isEmpty());
            assertFalse(com.bumptech.glide.d_2.c);
        }
        longPress(launcher.pagerConfig.rootLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        launcher.onBackPressed();
        assertFalse(com.bumptech.glide.d_2.c);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, launcher.backgroundSettingLayout.getVisibility());
    }

    @Test
    public void pickedImageIsCroppedToAWallpaperOfTheScreenSizeAndACancelChangesNothing() throws Exception {
        Launcher launcher = start();
        longPress(launcher.pagerConfig.rootLayout);
        button(launcher, 2).performClick();
        tap(launcher, "Choose from gallery");
        assertEquals(List.of("WALLPAPER", "IMAGEPICKER"), Launcher.screenStack);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(25, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("WALLPAPER"), Launcher.screenStack);
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        WallpaperManager wallpapers = WallpaperManager.getInstance(launcher);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        File image = new File(launcher.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(launcher, "Choose from gallery");
        pick = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(launcher).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(launcher.screenWidth, wallpaper.getWidth());
        assertEquals(launcher.screenHeight, wallpaper.getHeight());
        assertEquals(-1, launcher.prefs.getInt(R.string.pref_key__wallpaper_number, 1));
        assertTrue(Launcher.screenStack.isEmpty());
    }
}

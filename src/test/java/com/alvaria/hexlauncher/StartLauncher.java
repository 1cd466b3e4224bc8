package com.alvaria.hexlauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the host's part only. Starts the Launcher on a phone-sized screen, lays its
 * window out at 720x1280, writes what it shows to target/screen.png and prints which screen is
 * showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        // The emulated phone's battery, which the home page shows.
        BatteryManager battery = RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class);
        // Set before the Launcher is built, so the home page reads 80% on its first draw.
        Shadows.shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View root = launcher.getWindow().getDecorView();
        // At xhdpi (2 px per dp), 360x640 dp is also 720x1280 px, so the forced size matches the
        // configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The launcher's window shows the wallpaper; the host here has none, so a black one.
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        // The system property screen.png overrides the output path.
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An empty screen stack means the pager is showing, and its current item names the page.
        String screen = Launcher.screenStack.isEmpty() ? "pager page " + launcher.mainPager.getCurrentItem() : String.valueOf(Launcher.screenStack.peek());
        System.out.println("Showing: " + screen + " (" + png + ")");
    }
}

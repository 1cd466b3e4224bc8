package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's UCropActivity (not served here). Without a crop screen it takes the
 * largest centred area of the input image with the asked aspect ratio, scales it down to fit
 * MaxSizeX x MaxSizeY, writes it to the output uri as PNG and returns RESULT_OK with the
 * OutputUri extra. An image that cannot be read or written returns RESULT_ERROR (96) with the
 * failure in the Error extra.
 */
public class UCropActivity extends Activity {

    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Uri input = extras.getParcelable("com.yalantis.ucrop.InputUri");
        Uri output = extras.getParcelable("com.yalantis.ucrop.OutputUri");
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) throw new IllegalArgumentException("not an image: " + input);
            float ratioX = extras.getFloat("com.yalantis.ucrop.AspectRatioX", 0);
            float ratioY = extras.getFloat("com.yalantis.ucrop.AspectRatioY", 0);
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                // The widest area of the asked ratio that fits, centred.
                if (width * ratioY > height * ratioX) {
                    width = Math.max(1, Math.round(height * ratioX / ratioY));
                } else {
                    height = Math.max(1, Math.round(width * ratioY / ratioX));
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            int maxX = extras.getInt("com.yalantis.ucrop.MaxSizeX", 0);
            int maxY = extras.getInt("com.yalantis.ucrop.MaxSizeY", 0);
            float scale = 1f;
            if (maxX > 0 && width > maxX) scale = Math.min(scale, (float) maxX / width);
            if (maxY > 0 && height > maxY) scale = Math.min(scale, (float) maxY / height);
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
            }
            // A file uri is written as a file, as uCrop does; other uris through their provider.
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                // Always PNG at full quality; uCrop defaults to JPEG at quality 90.
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Only OutputUri comes back; uCrop also returns the crop's aspect ratio, size and
            // offset.
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (Exception e) {
            setResult(RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }
}

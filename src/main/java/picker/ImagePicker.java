package picker;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import common.DisplayUtils;

/**
 * The image picker screen (key IMAGEPICKER): asks the system for an image with request 25 and
 * waits behind it. Launcher.onActivityResult pops this screen, then crops the image (request 69)
 * and sets it as the wallpaper.
 */
public final class ImagePicker {

    public final RelativeLayout createView() {
        Launcher launcher = Launcher.instance;
        RelativeLayout root = new RelativeLayout(launcher);
        root.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Taps stop here and do not reach the screen underneath while the system picker is
        // pending.
        root.setClickable(true);
        root.addView(DisplayUtils.createLoadingView(launcher.screenWidth, launcher.sideMargin, launcher.getResources().getString(R.string.please_wait), "#80000000", "#FFFFFF"));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 25 is what onActivityResult matches on. Each createView call starts a new
        // pick.
        launcher.startActivityForResult(intent, 25);
        return root;
    }
}

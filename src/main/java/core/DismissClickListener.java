package core;

import android.view.View;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import common.DisplayUtils;

/**
 * Click listeners that close a dialog, chosen by code. 6: Continue on the terms dialog; the terms
 * are accepted for good (the dialog is not shown again) and the dialog closes.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final DialogState dialog;
    public final int code;

    public DismissClickListener(DialogState dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        switch (code) {
            case 6:
                // Written before the panel is dismissed, so isVisible of the terms dialog already
                // reads false and the dialog stays gone on later starts.
                Launcher.instance.prefs.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
                DisplayUtils.dismissPanel();
                DisplayUtils.setStatusBarColors("00000000", "02000000");
                break;
            default:
                break;
        }
    }
}

package core;

import com.alvaria.hexlauncher.Launcher;
import com.alvaria.hexlauncher.R;

import common.Dismissable;

/**
 * Dialog states, chosen by code. 4: the terms dialog, the launcher's active view while it shows.
 * It cannot be skipped: it takes Back, and it stays through Home until Continue is pressed.
 */
public final class DialogState implements Dismissable {
    public final int code;

    public DialogState(int code) {
        this.code = code;
    }

    @Override
    public final boolean handleBack() {
        switch (code) {
            case 4:
                // Returning true consumes Back, so the terms dialog cannot be closed that way.
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isVisible() {
        switch (code) {
            case 4:
                // The default is true, so on a first run with no stored value the dialog shows.
                return Launcher.instance.prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true);
            default:
                return false;
        }
    }
}

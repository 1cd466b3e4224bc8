package editor;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The search field's keyboard action (code 1): the search/done key puts the keyboard away, so the
 * filtered apps can be seen whole.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int code;

    public SearchEditorActionListener(int code) {
        this.code = code;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (code) {
            case 1:
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The manager can be missing; then the keyboard stays up, but the action is still
                // consumed.
                if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Returning true consumes the action, so the field skips its default handling of
                // the key.
                return true;
            default:
                return false;
        }
    }
}

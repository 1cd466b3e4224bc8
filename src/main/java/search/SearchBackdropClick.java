package search;

import android.view.View;

import com.alvaria.hexlauncher.Launcher;

/**
 * A tap on the quick-search backdrop (code 0) closes the search screen that is showing.
 */
public final class SearchBackdropClick implements View.OnClickListener {
    public final int code;

    public SearchBackdropClick(int code) {
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                if (Launcher.instance.activeView instanceof SearchPanel) {
                    ((SearchPanel) Launcher.instance.activeView).close();
                }
                return;
            default:
                return;
        }
    }
}

package search;

import android.view.View;

/**
 * The quick-search bar's buttons: 0 the back arrow closes the screen, 1 the clear icon empties the
 * field (the text watcher then shows every app again).
 */
public final class SearchPanelClick implements View.OnClickListener {
    public final SearchPanel panel;
    public final int code;

    public SearchPanelClick(SearchPanel panel, int code) {
        this.panel = panel;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                panel.close();
                return;
            case 1:
                panel.searchInput.setText("");
                return;
            default:
                return;
        }
    }
}

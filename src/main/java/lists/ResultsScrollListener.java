/*
 * Scroll listener for a search panel's lists whose work depends on its code. Only code 3 acts; any
 * other code ignores every scroll state change.
 */
package lists;

import androidx.recyclerview.widget.RecyclerView;

import search.SearchPanel;

/**
 * Scrolling the quick-search results (code 3) by hand puts the keyboard away.
 */
public final class ResultsScrollListener extends RecyclerView.OnScrollListener {
    public final SearchPanel panel;
    public final int code;

    public ResultsScrollListener(SearchPanel panel, int code) {
        this.panel = panel;
        this.code = code;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (code) {
            case 3:
                // Only the start of a drag hides the keyboard, so settling or idle states never
                // do.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) panel.hideKeyboard();
                return;
            default:
                return;
        }
    }
}

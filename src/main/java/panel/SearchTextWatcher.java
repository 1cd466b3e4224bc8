package panel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;
import java.util.Locale;

import apps.AppEntry;
import common.LauncherState;
import common.SettingsRegistry;
import search.SearchPanel;

/**
 * The quick-search field's watcher (code 2): after each change the results hold the cached apps
 * whose label contains the typed text, ignoring case and surrounding spaces (all of them for an
 * empty field), and the clear icon shows only while there is text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchPanel panel;
    public final int code;

    public SearchTextWatcher(SearchPanel panel, int code) {
        this.panel = panel;
        this.code = code;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        switch (code) {
            case 2:
                // Set before the early return, so the icon follows the text even before the grid
                // exists.
                panel.clearIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                // handleShortcut empties the field before it has made the results grid
                if (panel.resultsAdapter == null) return;
                // Locale.ROOT keeps matching independent of the device language. Only the query is
                // trimmed; labels are matched as they are.
                String query = text.toString().trim().toLowerCase(Locale.ROOT);
                List items = panel.resultsAdapter.items;
                // The adapter's own list is changed in place and then reported with
                // notifyDataSetChanged.
                items.clear();
                for (Object entry : LauncherState.cachedApps(SettingsRegistry.current().prefs)) {
                    AppEntry app = (AppEntry) entry;
                    // An empty query is contained in every label, so all cached apps show.
                    if (app.label.toLowerCase(Locale.ROOT).contains(query)) items.add(app);
                }
                panel.resultsAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}

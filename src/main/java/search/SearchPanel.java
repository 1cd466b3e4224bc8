package search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.hexlauncher.Launcher;

import common.Dismissable;
import common.DisplayUtils;
import grid.AppGridAdapter;
import panel.SearchTextWatcher;

/**
 * The quick-search screen (Launcher.handleShortcut "QUICK_SEARCH" builds its views into these
 * fields): a search field over a grid of the apps whose labels match it. Closing it (back arrow,
 * Back, Home, a tap on the backdrop) drops the screen and shows the pager again.
 */
public final class SearchPanel implements Dismissable {
    public final Launcher activity;
    public final Context host;
    public RelativeLayout rootLayout;
    public ImageView searchIcon;
    public EditText searchInput;
    public ImageView clearIcon;
    public boolean keyboardReady;
    public SearchTextWatcher textWatcher;
    public RelativeLayout resultsContainer;
    public RecyclerView resultsList;
    public AppGridAdapter resultsAdapter;

    public SearchPanel() {
        activity = Launcher.instance;
        host = activity;
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    public final void close() {
        hideKeyboard();
        DisplayUtils.dismissPanel();
        activity.mainPager.setVisibility(View.VISIBLE);
        DisplayUtils.setStatusBarColors("00000000", "02000000");
    }

    @Override
    public boolean handleBack() {
        close();
        return true;
    }

    /** Home closes the search as Back does; false lets the launcher go to the home page. */
    @Override
    public boolean isVisible() {
        close();
        return false;
    }
}

package app.action;

import android.view.View;

import app.iconpack.IconPackPage;

/**
 * Click handler of the icon pack page; code 12 is its back button.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int code;

    public ClickAction(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only code 12 acts, and it assumes target is an IconPackPage. Other codes are ignored.
        switch (code) {
            case 12:
                ((IconPackPage) target).handleBack();
        }
    }
}

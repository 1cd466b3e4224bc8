/*
 * Reacts to a click in one of three ways chosen by kind, casting target to the type that branch
 * needs. Kind 1, and any value other than 0 or 2, starts an ItemLoadTask for the colour string at
 * index in a ColorPickerPanel's colors list, passing 0 or 1 respectively. Kind 2 puts a fresh
 * adapter on the shared static pager view, stores index as the animation number, applies the
 * matching page transformer, shows that page and starts a repeating timer.
 */
package app.pager2;

import common.MathUtils;

import android.view.View;

import com.alvaria.hexlauncher.R;

import java.util.Timer;

import pager.TickTask;
import theme.ui.ItemLoadTask;
import theme.ui.ColorPickerPanel;

import pager.RepeatTask;
import pager.PagerAdapterImpl;
import pager.PagerFragment;

import common.DisplayUtils;

import pagerview.PagerView;

public final class SwatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Serves both as a position in the panel's colors list and as the page and animation number
     * for kind 2.
     */
    public final int index;

    public SwatchClickListener(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MathUtils.fail(target);
                // If MathUtils.fail returns, throw null raises a NullPointerException, so control
                // never falls through into case 1.
                throw null;
            case 1: {
                ColorPickerPanel panel = (ColorPickerPanel) target;
                new ItemLoadTask(panel, (String) panel.colors.get(index), 0).execute(new Void[0]);
                break;
            }
            case 2: {
                PagerFragment fragment = (PagerFragment) target;
                PagerAdapterImpl adapter = new PagerAdapterImpl();
                fragment.adapter = adapter;
                PagerFragment.pagerView.setAdapter(adapter);
                fragment.page = index;
                fragment.animating = true;
                fragment.prefs.putInt(R.string.pref_key__pager_animation_number, index);
                PagerView current = PagerFragment.pagerView;
                if (current != null) {
                    current.setAdapter(null);
                    PagerFragment.pagerView.setAdapter(fragment.adapter);
                }
                // The transformer comes from the animation number stored just above, so it follows
                // index; 9 is only the fallback when no value is stored.
                PagerFragment.pagerView.setAnimation(DisplayUtils.getPageTransformer(fragment.prefs.getInt(R.string.pref_key__pager_animation_number, 9)));
                fragment.showPage(index);
                // tick is static and shared by every fragment; it is cleared before the new
                // TickTask is created so that task starts from zero.
                PagerFragment.tick = 0;
                TickTask callback = new TickTask(fragment, 16);
                Timer timer = new Timer();
                // First run after 200 ms, then once per second
                timer.schedule(new RepeatTask(callback, timer), 200L, 1000L);
                break;
            }
            default: {
                ColorPickerPanel panel = (ColorPickerPanel) target;
                new ItemLoadTask(panel, (String) panel.colors.get(index), 1).execute(new Void[0]);
                break;
            }
        }
    }
}

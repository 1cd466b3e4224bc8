package com.google.android.gms.common.internal;

import app.iconpack.IconPackPage;

/**
 * Receives a slider's new value; code 7: the icon pack page's icon padding, which redraws its
 * previews.
 */
public final class t_2 {
    public final Object target;
    public final int code;

    public t_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    public void onChange(float value) {
        switch (code) {
            case 7:
                IconPackPage page = (IconPackPage) target;
                page.settings.inset = value;
                page.refreshPalettes();
        }
    }
}

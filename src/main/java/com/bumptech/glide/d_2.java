package com.bumptech.glide;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import common.PreferenceWriter;
import common.SettingsRegistry;

/**
 * The launcher's shared state: c is true while the pager is zoomed out for edit mode, b holds the
 * locked apps as "activity##package" keys, d is set once the pager has been set up.
 */
public final class d_2 {

    public static boolean c;
    public static HashSet<String> b;
    public static Object d;

    /** A copy of the cached app list (SettingsRegistry's appCache, filled by AppScanner). */
    public static LinkedList B(PreferenceWriter prefs) {
        return new LinkedList((List) SettingsRegistry.current().appCache.apps);
    }
}

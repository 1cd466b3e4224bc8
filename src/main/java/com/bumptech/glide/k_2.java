package com.bumptech.glide;

/**
 * One launchable app: j its label, k its package, l its launcher activity (null when only the
 * package is known), i a flag its makers set (false for a new entry).
 */
public final class k_2 {
    public String j;
    public String k;
    public String l;
    public boolean i;
}

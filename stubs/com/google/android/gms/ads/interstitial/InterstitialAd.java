package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (not served here). There is no ad network here:
 * a load is recorded and stays unanswered, so no interstitial is ever loaded, unless a test sets
 * {@link #served} to stand for the ad a network would have served.
 */
public class InterstitialAd {

    /** Test hook: the ad the next loads hand to their callbacks. Null (the default): none loads. */
    public static InterstitialAd served;
    /** The number of loads asked for. */
    public static int loadRequests;

    /** Times this ad was shown. */
    public int shows;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        loadRequests++;
        InterstitialAd ad = served;
        if (ad != null) {
            // Called inside load, unlike Google's SDK, which answers later.
            callback.onAdLoaded(ad);
        }
    }

    public void show(Activity activity) {
        shows++;
    }
}

// Stand-in for the Facebook Audience Network interstitial, which no package registry here serves:
// the app only creates one, so it holds nothing and loads nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }
}

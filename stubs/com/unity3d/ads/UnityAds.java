// Stand-in for the Unity Ads SDK, which no package registry here serves: only the members this app
// calls. Nothing is fetched or shown; initialize completes at once and show plays no ad but reports
// start and finish to the added listeners.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {
    public enum UnityAdsInitializationError { }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public enum FinishState { COMPLETED }

    /** The listeners added with addListener; each gets the show callbacks. */
    public static final List<IUnityAdsListener> listeners = new ArrayList<>();
    /** Set by initialize; a test clears it for an ad that is not ready yet. */
    public static boolean initialized;

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void setDebugMode(boolean debug) {
        // This stand-in logs nothing, in either mode.
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        listener.onInitializationComplete();
    }

    /**
     * Ignores placementId and returns whether initialize has run, while the SDK reports each
     * placement's own readiness.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        // Calls the listeners synchronously before show returns, whereas the SDK reports these
        // events later, during ad playback.
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            if (initialized) {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            } else {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
            }
        }
    }
}

// Stand-in for the ad service SDK (not to be had here): there is no ad network, so every load
// answers its listener with a no-fill error.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Answers inside the call, while the real SDK calls the listener later.
        listener.onError(this, AdError.NO_FILL);
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}

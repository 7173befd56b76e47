// Stand-in for the ad service SDK (not to be had here): there is no ad network, so every load
// answers its listener with a no-fill error.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty banner: with no fill it takes no room.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        // Answers inside the call, on the caller's thread, while the real SDK loads over the
        // network and calls the listener later.
        config.listener.onError(this, AdError.NO_FILL);
    }

    /**
     * Nothing is loaded or held.
     */
    public void destroy() {
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}

// Stand-in for the ad service SDK (not to be had here): there is no ad network, so every load
// answers its listener with a no-fill error.
package com.facebook.ads;

/**
 * Holds only a message, while the real AdError also carries an error code.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

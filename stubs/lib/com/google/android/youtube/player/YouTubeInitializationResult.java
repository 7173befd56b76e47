// Stand-in for the video player API (the player is another app, not to be had here): it keeps what
// it is told, so that the screen that drives it can run and be checked.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * Only SERVICE_MISSING here, while the real enum has further values, SUCCESS among them.
     */
    SERVICE_MISSING
}

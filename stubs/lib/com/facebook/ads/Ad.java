// Stand-in for the ad service SDK (not to be had here): there is no ad network, so every load
// answers its listener with a no-fill error.
package com.facebook.ads;

/**
 * Empty here, while the real Ad interface declares methods such as destroy and getPlacementId.
 */
public interface Ad {
}

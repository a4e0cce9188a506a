// Stand-in for the Facebook Audience Network SDK: never fills, so the app takes its no-ad path.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad interface.
 */
public interface Ad {
}

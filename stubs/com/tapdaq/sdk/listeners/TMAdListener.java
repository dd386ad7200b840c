// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: the listener of an ad.
package com.tapdaq.sdk.listeners;

public class TMAdListener extends TMAdListenerBase {
}

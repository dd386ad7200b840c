// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: the creative types it serves.
package com.tapdaq.sdk;

public enum CreativeType {
    SQUARE_MEDIUM
}

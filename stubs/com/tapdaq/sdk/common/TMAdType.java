// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: names of the ad types.
package com.tapdaq.sdk.common;

public class TMAdType {

    public static final int NATIVE = 4;

    public static String getString(int type) {
        return type == NATIVE ? "Native" : "Unknown";
    }
}

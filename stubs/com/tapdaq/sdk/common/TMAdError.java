// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: an ad error.
package com.tapdaq.sdk.common;

public class TMAdError {

    private final int mErrorCode;
    private final String mErrorMessage;

    public TMAdError(int code, String message) {
        mErrorCode = code;
        mErrorMessage = message;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}

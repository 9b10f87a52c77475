// Stand-in for the Audience Network SDK, whose service can't be had here.
package com.facebook.ads;

public class AdError {

    /**
     * These test counters exist only in this stub, not in the SDK's AdError.
     */
    static int failingLoads;
    static int failingCode;

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** For tests only: the next count loads fail with errorCode. */
    public static void failNextLoads(int count, int errorCode) {
        failingLoads = count;
        failingCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

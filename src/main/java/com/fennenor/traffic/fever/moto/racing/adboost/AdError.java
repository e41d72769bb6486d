/*
 * Holds two fixed load failures, each with a numeric code and a message. toString joins them, for
 * example "1001 No Fill", while listeners receive only the message.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

/**
 * Why a self-promotion placement could not load; shared constants, compared by identity.
 */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    /**
     * Private, so no values exist beyond the two constants.
     */
    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}

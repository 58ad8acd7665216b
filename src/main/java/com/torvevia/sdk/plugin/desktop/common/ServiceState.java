package com.torvevia.sdk.plugin.desktop.common;

/**
 * States of a configured service, by the status value that the service's properties hold.
 */
public enum ServiceState {
    UNKNOWN(0);

    /**
     * The status value of the state.
     */
    public final Integer val;

    private ServiceState(int val) {
        this.val = val;
    }

    /**
     * @return the state of the status value, or UNKNOWN for a value that names no state
     */
    public static ServiceState FromInt(int status) {
        for (ServiceState state : values()) {
            if (state.val == status) {
                return state;
            }
        }
        return UNKNOWN;
    }
}

/*
 * Traversal direction with a fixed integer code: FORWARD is 0 and REVERSE is 1. The default branch
 * raises REException for any constant that is not listed.
 */
package com.torvevia.rebean.wi.internal.dp;

import com.torvevia.rebean.wi.REException;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

public enum Direction {
    FORWARD,
    REVERSE;

    public int getIntValue() {
        switch (this) {
            case FORWARD:
                return 0;
            case REVERSE:
                return 1;
            default:
                throw ExceptionBuilder.make(REException.class);
        }
    }
}

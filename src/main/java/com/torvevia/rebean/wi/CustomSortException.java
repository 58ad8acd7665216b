/*
 * Declares an REException subclass for custom sort failures whose constructor forwards four
 * arguments and passes no cause.
 */
package com.torvevia.rebean.wi;

public class CustomSortException extends REException {
    public CustomSortException(String message, String localMessage, int errorCode, String fullErrorCode) {
        super(message, localMessage, errorCode, fullErrorCode);
    }
}

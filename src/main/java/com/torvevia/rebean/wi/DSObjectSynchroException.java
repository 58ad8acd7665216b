/*
 * Declares an REException subclass with no state of its own, whose constructor forwards message,
 * local message, error code and full error code unchanged.
 */
package com.torvevia.rebean.wi;

public class DSObjectSynchroException extends REException {
    public DSObjectSynchroException(String message, String localMessage, int errorCode, String fullErrorCode) {
        super(message, localMessage, errorCode, fullErrorCode);
    }
}

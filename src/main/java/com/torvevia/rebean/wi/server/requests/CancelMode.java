/*
 * How a cancel proceeds, RESTORE or RESTORE_RESULT, as passed to CancelRequest.
 */
package com.torvevia.rebean.wi.server.requests;

public enum CancelMode {
    RESTORE, RESTORE_RESULT;
}

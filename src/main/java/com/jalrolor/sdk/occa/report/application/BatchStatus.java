/*
 * Lists what a batch holds: nothing, data, last record key only, or all keys.
 */
package com.jalrolor.sdk.occa.report.application;

public enum BatchStatus {
    batchIsNull,
    batchHasData,
    batchHasLastRecordKeyOnly,
    batchHasAllRecordKeys
}

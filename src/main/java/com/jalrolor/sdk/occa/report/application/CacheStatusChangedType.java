/*
 * Tells whether the client-side or the server-side cache was cleared.
 */
package com.jalrolor.sdk.occa.report.application;

public enum CacheStatusChangedType {
    clientSideClear,
    serverSideClear
}

/*
 * Lists cursor access modes: read only, or read and write.
 */
package com.jalrolor.sdk.occa.report.data;

public enum CursorType {
    readOnly,
    readAndWrite
}

/*
 * The value reads a stream reader offers: booleans, doubles, integers of several widths, and
 * strings.
 */
package com.jalrolor.reports.core.archive;

public interface InputStreamReader2 {
    boolean readBoolean();

    double readDouble();

    int readInt16();

    int readInt32();

    int readPackedInt();

    String readString();
}

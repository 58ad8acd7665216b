/*
 * Declares the int, index and kind writes that BinaryWriter extends.
 */
package com.jalrolor.reports.io;

public interface DataWriter {
    void writeIndex(int areaIndex);

    void writeInt(int firstLineIndent);

    void writeKind(int value);
}

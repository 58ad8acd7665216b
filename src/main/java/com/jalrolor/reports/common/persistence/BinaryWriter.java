/*
 * Declares writes of a boolean, an int, a byte and a record marker.
 */
package com.jalrolor.reports.common.persistence;

public interface BinaryWriter {
    void writeBoolean(boolean suppressed);

    void writeByte();

    void writeInt(int gridHeight);


    void writeMarker(int recordType, int version, int sizeHint);
}

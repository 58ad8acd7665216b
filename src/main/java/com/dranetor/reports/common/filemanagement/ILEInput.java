/*
 * Declares reads of booleans, 16- and 32-bit integers and byte arrays from little-endian data, for
 * implementations to provide.
 */
package com.dranetor.reports.common.filemanagement;

import java.io.IOException;

/**
 * Reads values stored in the little-endian order.
 */
public interface ILEInput
{
    boolean readBoolean() throws IOException;

    short readShort() throws IOException;

    int readUnsignedShort() throws IOException;

    int readInt() throws IOException;

    void readFully(byte[] buffer) throws IOException;
}

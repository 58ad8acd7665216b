package com.jalrolor.reports.common;

import com.jalrolor.reports.core.BorderStyle;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * Data an object keeps beside its own, saved as a 32-bit count of bytes and the bytes.
 */
public interface ExtraData {
    public static ExtraData read(ValueReader reader) throws com.jalrolor.reports.core.io.SerializationException2 {
        final int length = reader.readInt();
        return new BorderStyle(reader.readBytes(length));
    }

    void write(BinaryWriter writer);
}

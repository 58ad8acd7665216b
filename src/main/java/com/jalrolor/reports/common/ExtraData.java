package com.jalrolor.reports.common;

import com.jalrolor.reports.common.serialization.BinaryReader;
import com.jalrolor.reports.common.serialization.BinaryWriter;

public interface ExtraData {
    public static ExtraData read(BinaryReader reader) {
        return null;
    }

    void write(BinaryWriter writer);
}

package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class BorderFormat {
    public BorderFormat fitTo(ObjectSize minSize) {
        return null;
    }

    public static BorderFormat load(InputStreamReader2 d) {
        return null;
    }

    public static BorderFormat read(BinaryReader r) {
        return null;
    }

    public BorderFormat resize(ObjectSize minSize, ObjectSize size) {
        return null;
    }

    public void save(DataWriter w) {
    }

    public void write(BinaryWriter efw) {
    }
}

package com.jalrolor.reports.common;

import com.jalrolor.reports.common.serialization.BinaryReader;
import com.jalrolor.reports.common.serialization.BinaryWriter;
import com.jalrolor.reports.common.serialization.DataWriter;
import com.jalrolor.reports.common.serialization.InputStreamReader2;

public class Offset {
    public static final Offset DEFAULT = new Offset(0, 0);

    public int x;

    public int y;

    public Offset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Offset load(InputStreamReader2 in) {
        return null;
    }

    public static Offset read(BinaryReader reader) {
        return null;
    }

    public void save(DataWriter out) {
    }

    public void write(BinaryWriter writer) {
    }
}

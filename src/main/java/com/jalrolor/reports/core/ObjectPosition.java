package com.jalrolor.reports.core;

import com.jalrolor.reports.core.serialization.BinaryReader;
import com.jalrolor.reports.core.serialization.BinaryWriter;
import com.jalrolor.reports.core.serialization.DataWriter;
import com.jalrolor.reports.core.serialization.InputStreamReader2;

public class ObjectPosition {
    public static final ObjectPosition DEFAULT = new ObjectPosition(0, 0);

    public int x;

    public int y;

    public ObjectPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Object read(BinaryReader reader) {
        return null;
    }

    public static Object read(InputStreamReader2 stream) {
        return null;
    }

    public void write(BinaryWriter writer) {
    }

    public void write(DataWriter writer) {
    }

}

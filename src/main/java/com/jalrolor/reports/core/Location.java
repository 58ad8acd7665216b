package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.FieldReader;
import com.jalrolor.reports.core.io.FieldWriter;

public class Location {
    public static final Location ORIGIN = new Location(0, 0);

    public int x;

    public int y;

    public Location(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Location read(FieldReader creator) {
        return null;
    }

    public void write(FieldWriter ds) {
    }

}

/*
 * A point with two public, changeable int coordinates that is read and written as x, then y.
 */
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

    /**
     * Reads x, then y, each a 32-bit value.
     */
    public static Location read(FieldReader creator) {
        final int x = creator.readInt();
        final int y = creator.readInt();
        return new Location(x, y);
    }

    /**
     * Writes in the order that read expects, x first and then y, so a location written here reads
     * back equal.
     */
    public void write(FieldWriter ds) {
        ds.writeInt(this.x);
        ds.writeInt(this.y);
    }

}

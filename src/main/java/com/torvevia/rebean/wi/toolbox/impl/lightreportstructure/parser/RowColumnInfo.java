/*
 * Holds the size of one row or column, set once at construction.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser;

public class RowColumnInfo {
    private int size = -1;

    public RowColumnInfo(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}

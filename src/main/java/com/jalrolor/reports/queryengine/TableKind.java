package com.jalrolor.reports.queryengine;

public class TableKind {
    public static final boolean ROWSET = false;

    public static final TableKind STORED_PROC = new TableKind();

    public int getCode() {
        return 0;
    }
}

package com.jalrolor.reports.queryengine;

/**
 * The kind of a table by its code: 0 unknown, 1 base table, 2 view, 3 system table, 4 synonym,
 * 5 stored procedure, 6 alias, 7 rowset.
 */
public class TableKind {
    public static final TableKind ROWSET = new TableKind(7);

    public static final TableKind STORED_PROC = new TableKind(5);

    private final int code;

    private TableKind(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}

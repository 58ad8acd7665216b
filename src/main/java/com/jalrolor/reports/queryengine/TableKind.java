package com.jalrolor.reports.queryengine;

/**
 * The kind of a table by its code: 0 unknown, 1 base table, 2 view, 3 system table, 4 synonym,
 * 5 stored procedure, 6 alias, 7 rowset.
 */
public class TableKind {
    private static final TableKind[] KINDS = new TableKind[8];

    public static final TableKind UNKNOWN = new TableKind(0);

    public static final TableKind BASE_TABLE = new TableKind(1);

    public static final TableKind VIEW = new TableKind(2);

    public static final TableKind SYSTEM_TABLE = new TableKind(3);

    public static final TableKind SYNONYM = new TableKind(4);

    public static final TableKind STORED_PROC = new TableKind(5);

    public static final TableKind ALIAS = new TableKind(6);

    public static final TableKind ROWSET = new TableKind(7);

    private final int code;

    private TableKind(int code) {
        this.code = code;
        KINDS[code] = this;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * The kind of the code; an unknown code gives the unknown kind.
     */
    public static TableKind fromCode(int code) {
        return code >= 0 && code < KINDS.length ? KINDS[code] : UNKNOWN;
    }
}

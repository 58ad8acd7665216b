/*
 * Keeps one table's description as read from the data interface. Its connection, names, kind and
 * whether it can be linked are fixed at construction. Flatness, qualifiers, external indexes and
 * an overriding qualified name are set afterwards through setters. Fields are appended through
 * addField and read back through getFields. Parameters are only read, through getParameters.
 */
package com.jalrolor.reports.queryengine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A table of the data interface: its name, alias, owner and database, its kind, the connection
 * it is read through and its fields.
 */
public class TableInfo {
    /**
     * The ConnectionInfo passed in is kept by reference, so later changes to its property and
     * parameter collections show through this table.
     */
    private final ConnectionInfo connectionInfo;
    private final String tableName;
    private final String alias;
    private final String ownerName;
    private final String databaseName;
    private final TableKind tableKind;
    private final boolean linkable;
    /**
     * False until setFlat is called; no constructor argument sets it.
     */
    private boolean flat;
    /**
     * Null until setQualifiers is called. The array is stored and returned as it is, so a caller
     * that changes its elements changes this table's qualifiers.
     */
    private String[] qualifiers;
    private String externalIndexes;
    /**
     * Null unless set; getTableName still returns the constructor's name after this is set.
     */
    private String overriddenQualifiedName;
    /**
     * Grows only through addField, in call order; adding the same field twice keeps both entries.
     */
    private final List<TableField> fields = new ArrayList<TableField>();
    /**
     * Starts empty, and this class has no method that adds to it; getParameters is the only way to
     * reach it.
     */
    private final List<ConnectionParameter> parameters = new ArrayList<ConnectionParameter>();

    public TableInfo(ConnectionInfo connectionInfo, String tableName, String alias, String ownerName, String databaseName, TableKind tableKind, boolean linkable) {
        this.connectionInfo = connectionInfo;
        this.tableName = tableName;
        this.alias = alias;
        this.ownerName = ownerName;
        this.databaseName = databaseName;
        this.tableKind = tableKind;
        this.linkable = linkable;
    }

    public String getAlias() {
        return this.alias;
    }

    public ConnectionInfo getConnectionInfo() {
        return this.connectionInfo;
    }

    public String getDatabaseName() {
        return this.databaseName;
    }

    public String getExternalIndexes() {
        return this.externalIndexes;
    }

    public void setExternalIndexes(String externalIndexes) {
        this.externalIndexes = externalIndexes;
    }

    /**
     * Returns the list itself typed as Iterable, so a caller also sees fields added later.
     */
    public Iterable getFields() {
        return this.fields;
    }

    public void addField(TableField field) {
        this.fields.add(field);
    }

    /**
     * The options of a rowset table; the tables of the data interface have none.
     */
    public Object getOptionFlags() {
        return null;
    }

    public String getOverriddenQualifiedName() {
        return this.overriddenQualifiedName;
    }

    public void setOverriddenQualifiedName(String overriddenQualifiedName) {
        this.overriddenQualifiedName = overriddenQualifiedName;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    /**
     * The table's parameters, ConnectionParameters; callers read them as DataParameters too.
     */
    public Collection getParameters() {
        // Returns the list itself, not a copy, so anything a caller adds to it lands in this
        // table.
        return this.parameters;
    }

    public String[] getQualifiers() {
        return this.qualifiers;
    }

    public void setQualifiers(String[] qualifiers) {
        this.qualifiers = qualifiers;
    }

    public TableKind getTableKind() {
        return this.tableKind;
    }

    public String getTableName() {
        return this.tableName;
    }

    public boolean isFlat() {
        return this.flat;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public boolean isLinkable() {
        return this.linkable;
    }
}

/*
 * Tells whether a TableNode is a qualifier with child nodes or a table.
 */
package com.torvevia.reports.jdbinterface.connection;

public enum TableNodeType
{
    Qualifier, Table;
}

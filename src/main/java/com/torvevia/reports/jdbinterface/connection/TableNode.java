package com.torvevia.reports.jdbinterface.connection;

/**
 * A node of the tree of tables that a driver lists: a qualifier (catalog, schema) with its child
 * nodes, or a table whose driver object is nodeObj; siblings are chained.
 */
public class TableNode
{
    public TableNode child = null;
    public String name = null;
    public Object nodeObj = null;
    public TableNodeType nodeType = null;
    public String qualifiedName = null;
    public String[] qualifiers = null;
    public TableNode sibling = null;
}

package com.torvevia.reports.jdbinterface.connection;

public class TableNode
{
    public Object child = null;
    public Object name = null;
    public Object nodeObj = null;
    public Object nodeType = null;
    public Object qualifiedName = null;
    public Object qualifiers = null;
    public TableNode sibling = new TableNode();
}
